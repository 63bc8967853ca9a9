/*
 * Declares an empty interface with no members, implemented by QG.
 */
package com.syleza.api

interface InstanceAPI
