/*
 * Wires a non-null ro0 unit to the hd1 handler and the dy0 listener. It passes unit.q() to X0,
 * registers two unit-bound objects and the listener with R0 on the stored executor, and gives the
 * unit to the listener. It then maps two path strings on the unit to the listener's b() and a(). A
 * null unit does nothing.
 */
package com.google.android.gms.internal.ads;

import java.util.concurrent.Executor;

public final class ll1 {
    private final Executor a;
    private final hd1 c;
    private final dy0 b;

    ll1(final Executor executor, final dy0 listener, final hd1 handler) {
        this.a = executor;
        this.c = handler;
        this.b = listener;
    }

    public final void a(ro0 unit) {
        if (unit != null) {
            this.c.X0(unit.q());
            this.c.R0(new hl1(unit), this.a);
            this.c.R0(new il1(unit), this.a);
            this.c.R0(this.b, this.a);
            this.b.g(unit);
            unit.M("/trackActiveViewUnit", (source, params) -> this.b.b());
            unit.M("/untrackActiveViewUnit", (source, params) -> this.b.a());
        }
    }
}
