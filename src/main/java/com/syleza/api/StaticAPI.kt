/*
 * Declares an empty interface with no members, implemented by QG's companion object alongside
 * InternalStaticAPI.
 */
package com.syleza.api

interface StaticAPI
