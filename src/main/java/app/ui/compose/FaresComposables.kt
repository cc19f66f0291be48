package app.ui.compose

import app.res.AppResources

import d0.a0_2
import d0.h0_2

import h0.m_2
import h0.o_2

import o0.c_2

import s0.h_2

internal object FaresComposables {
    /**
     * The key -1723064111 is repeated in the o_2.V call below, so keep both equal. The body runs
     * unless (i and 11) == 2 and q() is true.
     */
    val fareComposable: (m_2, Int) -> Unit = c_2.c(-1723064111, false) { composer: m_2, i: Int ->
        if ((i and 11) != 2 || !composer.q()) {
            if (o_2.K()) {
                o_2.V(-1723064111, i, -1, "com.alrofen.preciodelaluzhoy.app.ui.ComposableSingletons\$FaresFragmentComposeKt.lambda-1.<anonymous> (FaresFragmentCompose.kt:210)")
            }
            val modifier = androidx.compose.foundation.layout.b_2.f(h_2.b, e2.h_2.j(16));
            h0_2.b(p1.c_2.a(AppResources.faresInfo, composer, 0), modifier, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, a0_2.a.c(composer, a0_2.b).c(), composer, 48, 0, 65532);
            if (o_2.K()) {
                o_2.U();
            }
        } else {
            composer.x();
        }
    } as (m_2, Int) -> Unit;
}
