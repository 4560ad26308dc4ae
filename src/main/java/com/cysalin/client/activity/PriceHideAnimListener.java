/*
 * Reacts only to the b callback of the animation listener: it posts message 44 to the activity's
 * handler and then passes null to loader.a, while the other three callbacks are empty.
 */
package com.cysalin.client.activity;

class PriceHideAnimListener implements com.a.a.a_2.a_3 {
    final UPriceNewActivity activity;
    final com.a.c.b_2 loader;

    PriceHideAnimListener(final UPriceNewActivity activity, final com.a.c.b_2 loader) {
        this.activity = activity;
        this.loader = loader;
    }

    @Override
    public void a(com.a.a.a_2 animation) {
    }

    @Override
    public void b(com.a.a.a_2 animation) {
        activity.handler.sendEmptyMessage(44);
        loader.a((com.a.a.a_2.a_3) null);
    }

    @Override
    public void c(com.a.a.a_2 animation) {
    }

    @Override
    public void d(com.a.a.a_2 animation) {
    }
}
