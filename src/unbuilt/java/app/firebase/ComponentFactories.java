/*
 * Creates one of two components depending on type. Type 0 delegates to AbtRegistrar. Any other
 * value builds a c8.b_2 from the container's set of d_2 components and a single process-wide
 * c8.c_2.
 */
package app.firebase;

import c8.d_2;

import com.google.firebase.abt.component.AbtRegistrar;

import java.util.Set;

import k7.c_2;
import k7.e_2;
import k7.v_2;

public final class ComponentFactories implements e_2 {
	public final static ComponentFactories abtFactory = new ComponentFactories(0);

	public final static ComponentFactories heartbeatFactory = new ComponentFactories(1);

	public final int type;

	public ComponentFactories(int type) {
		this.type = type;
	}

	@Override
	public final Object c(c_2 container) {
		switch (type) {
			case 0:
				return AbtRegistrar.a(container);
			default:
				Set heartbeats = ((v_2)container).e(d_2.class);
				// lazily creates the shared instance
				c8.c_2 singleton = c8.c_2.b;
				if (singleton == null) {
					synchronized (c8.c_2.class) {
						singleton = c8.c_2.b;
						if (singleton == null) {
							singleton = new c8.c_2();
							c8.c_2.b = singleton;
						}
					}
				}
				return new c8.b_2(heartbeats, singleton);
		}
	}
}
