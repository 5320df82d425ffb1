// Stand-in for the host's entity store (rhizomedb): entity types, their annotations and the lookups,
// over one in-memory store in this process.
package com.jetbrains.rhizomedb

import com.jetbrains.rhizomedb.impl.BaseEntity
import com.jetbrains.rhizomedb.impl.EntityStore
import kotlin.reflect.KClass
import kotlin.reflect.KProperty1

interface Entity

interface LegacyEntity : Entity

annotation class Unique

annotation class Indexed

/** Creates an entity of [type], sets its attributes with [init], then adds it to the store. */
fun <E : Entity> new(type: KClass<E>, init: E.() -> Unit): E =
  EntityStore.create(type).apply(init).also { EntityStore.entities += it as BaseEntity }

@Suppress("UNCHECKED_CAST")
fun <E : Entity, V> lookup(property: KProperty1<E, V>, value: V): List<E> {
  val attribute = EntityStore.propertyAttributes[property]?.toLong() ?: return emptyList()
  return EntityStore.entities.filter { it.attributes.containsKey(attribute) && it.attributes[attribute] == value } as List<E>
}

fun <E : Entity, V> lookupOne(property: KProperty1<E, V>, value: V): E? = lookup(property, value).firstOrNull()

fun <E : Entity> byEntityType(type: KClass<E>): List<E> = EntityStore.entities.filterIsInstance(type.java)
