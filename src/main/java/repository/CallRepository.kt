/*
 * Declares an interface with no members for implementers to carry.
 */
package repository

interface CallRepository
