// Stand-in for the host's serialization: only named as a type here.
package fleet.util.serialization

interface DataSerializer<T, S>
