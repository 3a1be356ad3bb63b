/*
 * Declares no members, so implementing it requires no methods.
 */
package alarm

interface AlarmScheduler
