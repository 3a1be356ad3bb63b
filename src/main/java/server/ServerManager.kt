/*
 * Declares a class with no state or behaviour of its own.
 */
package server

class ServerManager
