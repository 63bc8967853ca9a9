/*
 * Declares an empty interface with no members; QG's companion object implements it.
 */
package com.syleza.api

interface InternalStaticAPI
