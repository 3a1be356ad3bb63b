/*
 * Keeps an initially empty map of c_2 components keyed by string, together with the provider
 * passed in.
 */
package app.firebase;

import android.content.Context;

import f7.c_2;

import java.util.HashMap;
import java.util.Map;

public class ComponentRegistry {
	public final Map<String, c_2> components = new HashMap<>();

	public final u7.a_2<i7.a_2> provider;

	// the context is accepted but not kept
	public ComponentRegistry(Context context, u7.a_2<i7.a_2> provider) {
		this.provider = provider;
	}
}
