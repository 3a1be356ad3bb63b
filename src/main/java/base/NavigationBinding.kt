/*
 * Declares an empty class with no members or state.
 */
package base

class NavigationBinding
