/*
 * Declares an empty interface with no members; QG implements it alongside InstanceAPI.
 */
package com.syleza.api

interface InternalInstanceAPI
