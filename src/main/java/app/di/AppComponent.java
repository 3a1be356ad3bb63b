/*
 * An empty interface; implementers take on no methods.
 */
package app.di;

public interface AppComponent {
}
