package app.ui.compose

import app.res.AppResources

import d0.h0_2
import d0.w_2

import h0.f3_2
import h0.f_2
import h0.h2_2
import h0.j_2
import h0.m_2
import h0.o_2

import k1.p_2

import o0.c_2

import s0.h_2

import x.g_2

internal object EnergyComposables {
    /**
     * The key -1523151077 passed to c_2.c is repeated in the o_2.V call below, so change both
     * together. The body is skipped only when (i and 11) == 2 and q() is true. With i = 2 and q()
     * true, only x() runs.
     */
    val iconComposable: (m_2, Int) -> Unit = c_2.c(-1523151077, false) { composer: m_2, i: Int ->
        if ((i and 11) != 2 || !composer.q()) {
            if (o_2.K()) {
                o_2.V(-1523151077, i, -1, "com.alrofen.preciodelaluzhoy.app.ui.ComposableSingletons\$EnergyActivityComposeKt.lambda-1.<anonymous> (EnergyActivityCompose.kt:92)")
            }
            // Shows the AppResources.screenTitle string through h0_2.b. The string is looked up
            // again on every run of this body.
            h0_2.b(p1.c_2.a(AppResources.screenTitle, composer, 0), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
            if (o_2.K()) {
                o_2.U();
            }
        } else {
            composer.x();
        }
    } as (m_2, Int) -> Unit;
    val progressComposable: (m_2, Int) -> Unit = c_2.c(-1555911623, false) { composer: m_2, i: Int ->
        if ((i and 11) != 2 || !composer.q()) {
            if (o_2.K()) {
                o_2.V(-1555911623, i, -1, "com.alrofen.preciodelaluzhoy.app.ui.ComposableSingletons\$EnergyActivityComposeKt.lambda-2.<anonymous> (EnergyActivityCompose.kt:95)")
            }
            w_2.b(f0.a_2.a(e0.a_2.a), null, null, 0L, composer, 48, 12);
            if (o_2.K()) {
                o_2.U();
            }
        } else {
            composer.x();
        }
    } as (m_2, Int) -> Unit;
    /**
     * This key, -842371170, also appears in the o_2.V call below, so keep the two equal.
     */
    val columnComposable: (m_2, Int) -> Unit = c_2.c(-842371170, false) { composer: m_2, i: Int ->
        if ((i and 11) != 2 || !composer.q()) {
            if (o_2.K()) {
                o_2.V(-842371170, i, -1, "com.alrofen.preciodelaluzhoy.app.ui.ComposableSingletons\$EnergyActivityComposeKt.lambda-3.<anonymous> (EnergyActivityCompose.kt:107)")
            }
            // This is the same modifier chain, with 16, that FaresComposables.fareComposable
            // builds.
            val modifier = androidx.compose.foundation.layout.b_2.f(h_2.b, e2.h_2.j(16));
            // Three e(...) calls and p() open in this order. The four closing calls after the
            // items close them in reverse, so new content must go between e(2058660585) and the
            // first G().
            composer.e(-483455358);
            val measurePolicy = g_2.a(x.a_2.a.e(), s0.b_2.a.d(), composer, 0);
            composer.e(-1323940314);
            val compositeKeyHash = j_2.a(composer, 0);
            val localMap = composer.A();
            val companion = m1.g_2.o;
            val factory = companion.a();
            val materialize = p_2.a(modifier);
            if (composer.s() !is f_2) {
                j_2.b();
            }
            composer.p();
            if (composer.l()) {
                composer.m(factory);
            } else {
                composer.C();
            }
            val updater = f3_2.a(composer);
            f3_2.b(updater, measurePolicy, companion.c());
            f3_2.b(updater, localMap, companion.e());
            val setCompositeKeyHash = companion.b();
            // Store the composite key hash on a new node or when it changed
            if (updater.l() || updater.f() != compositeKeyHash) {
                updater.D(compositeKeyHash);
                updater.I(compositeKeyHash, setCompositeKeyHash);
            }
            materialize.invoke(h2_2.a(h2_2.b(composer)), composer, 0);
            composer.e(2058660585);
            val columnScope = x.h_2.a;
            // The items appear in this fixed order. Each call passes 0 as i, so showEnergyItem
            // fills in its own argument flags.
            showEnergyItem(AppResources.firstItemTitle, AppResources.firstItemDescription, composer, 0);
            showEnergyItem(AppResources.secondItemTitle, AppResources.secondItemDescription, composer, 0);
            showEnergyItem(AppResources.thirdItemTitle, AppResources.thirdItemDescription, composer, 0);
            composer.G();
            composer.H();
            composer.G();
            composer.G();
            if (o_2.K()) {
                o_2.U();
            }
        } else {
            composer.x();
        }
    } as (m_2, Int) -> Unit;
}
