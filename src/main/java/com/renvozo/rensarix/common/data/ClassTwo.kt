/*
 * Plain immutable value of an integer id, a url and a name.
 */
package com.renvozo.rensarix.common.data

data class ClassTwo(val id: Int, val url: String, val name: String)
