/*
 * An empty class with no members or state.
 */
package manager

class AccountManager
