/*
 * Declares BlockVisitor as an empty interface that asks nothing of implementers.
 */
package tw.com.pelnenor.storytime.view.fragment

interface BlockVisitor
