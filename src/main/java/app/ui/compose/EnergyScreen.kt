package app.ui.compose

import androidx.compose.foundation.layout.e_2

import app.ui.theme.AppTheme

import d0.a0_2
import d0.g0_2
import d0.h0_2
import d0.v_2

import h0.f3_2
import h0.f_2
import h0.h2_2
import h0.j_2
import h0.m_2
import h0.o_2
import h0.y1_2

import k1.p_2

import o0.c_2

import s0.h_2

import x.g_2

/**
 * Shows titleRes and then valueRes as two h0_2.b texts stacked in one column. The second uses the
 * a() style instead of c().
 */
internal fun showEnergyItem(
    titleRes: Int,
    valueRes: Int,
    composer: m_2,
    i: Int
) {
    // Bits 1-3 (mask 14) of i4 hold the titleRes field and bits 4-6 (mask 112) hold valueRes. A
    // field the caller left at 0 is filled here: with 4 or 2 for titleRes, or 32 or 16 for
    // valueRes, depending on h().
    var i4 = i
    val restartComposer = composer.o(-361635251)
    if ((i and 14) == 0) {
        i4 = (if (restartComposer.h(titleRes)) 4 else 2) or i
    }
    if ((i and 112) == 0) {
        i4 = i4 or (if (restartComposer.h(valueRes)) 32 else 16)
    }
    // 91 keeps bits 0, 1, 3, 4 and 6, and 18 = 2 | 16. For example, i = 0 with h() false for both
    // arguments gives i4 = 18, so x() replaces the body when q() is true.
    if ((i4 and 91) == 18 && restartComposer.q()) {
        restartComposer.x()
    } else {
        if (o_2.K()) {
            o_2.V(
                -361635251,
                i4,
                -1,
                "com.alrofen.preciodelaluzhoy.app.ui.EnergyItem (EnergyActivityCompose.kt:131)"
            )
        }
        // Three e(...) calls and p() open here. They are closed in reverse by the four calls after
        // the second text.
        restartComposer.e(-483455358)
        val modifier = h_2.b
        val columnMeasurePolicy = g_2.a(
            x.a_2.a.e(),
            s0.b_2.a.d(),
            restartComposer,
            0
        )
        restartComposer.e(-1323940314)
        val currentCompositeKeyHash = j_2.a(restartComposer, 0)
        val localMap = restartComposer.A()
        val nodeCompanion = m1.g_2.o
        val factory = nodeCompanion.a()
        val materialize = p_2.a(modifier)
        val applier = restartComposer.s()
        if (applier !is f_2) {
            j_2.b()
        }
        restartComposer.p()
        // factory is used only when l() is true; otherwise C() runs instead.
        if (restartComposer.l()) {
            restartComposer.m(factory)
        } else {
            restartComposer.C()
        }
        val updaterChanges = f3_2.a(restartComposer)
        f3_2.b(updaterChanges, columnMeasurePolicy, nodeCompanion.c())
        f3_2.b(updaterChanges, localMap, nodeCompanion.e())
        val setCompositeKeyHashBlock = nodeCompanion.b()
        // The hash is written only when l() is true or the stored f() differs, so an unchanged
        // hash causes no write.
        if (updaterChanges.l() || updaterChanges.f() != currentCompositeKeyHash) {
            updaterChanges.D(currentCompositeKeyHash)
            updaterChanges.I(currentCompositeKeyHash, setCompositeKeyHashBlock)
        }
        materialize.invoke(h2_2.a(h2_2.b(restartComposer)), restartComposer, 0)
        restartComposer.e(2058660585)
        val columnScope = x.h_2.a
        // i4 and 14 forwards the titleRes field as it stands. i4 shr 3 and 14 moves the valueRes
        // field into the same position, so i4 = 18 gives 2 for both lookups.
        val textValue = p1.c_2.a(titleRes, restartComposer, i4 and 14)
        val textStyle = a0_2.a.c(restartComposer, a0_2.b).c()
        h0_2.b(
            textValue, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
            null, textStyle, restartComposer, 0, 0, 65534
        )
        val textValue1 = p1.c_2.a(valueRes, restartComposer, i4 shr 3 and 14)
        val accentStyle = a0_2.a.c(restartComposer, a0_2.b).a()
        h0_2.b(
            textValue1, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
            null, accentStyle, restartComposer, 0, 0, 65534
        )
        // G, H, G, G mirror the openings at the top of this branch. Removing or reordering one
        // breaks the pairing.
        restartComposer.G()
        restartComposer.H()
        restartComposer.G()
        restartComposer.G()
        if (o_2.K()) {
            o_2.U()
        }
    }
    // Restart scope: recompose with the same arguments
    restartComposer.t()?.let { scopeUpdate ->
        scopeUpdate.a { scopeComposer: m_2, _: Int ->
            showEnergyItem(titleRes, valueRes, scopeComposer, y1_2.a(i or 1))
        }
    }
}

/**
 * Builds the whole screen: AppTheme, a g0_2 surface, a d0.b_2.b header whose v_2.a action calls
 * onRetry, and an inner column holding one d0.g_2 block with the three energy items.
 */
private fun ScreenContent(onRetry: () -> Unit, composer: m_2, i: Int) {
    // Only onRetry is tracked, in bits 1-3 (mask 14): 4 when k(onRetry) is true, otherwise 2.
    val restartComposer = composer.o(-1746745295)
    var changedFlags = i
    if ((i and 14) == 0) {
        changedFlags = (if (restartComposer.k(onRetry)) 4 else 2) or i
    }
    // For example, i = 0 with k(onRetry) false gives 2, and 2 and 11 == 2, so with q() true only
    // x() runs.
    if ((changedFlags and 11) == 2 && restartComposer.q()) {
        restartComposer.x()
    } else {
        if (o_2.K()) {
            o_2.V(
                -1746745295,
                changedFlags,
                -1,
                "com.alrofen.preciodelaluzhoy.app.ui.ScreenContent (EnergyActivityCompose.kt:78)"
            )
        }
        AppTheme(
            false,
            c_2.b(
                restartComposer,
                -1801660719,
                true
            ) { scaffoldComposer: m_2, scaffoldFlags: Int ->
                if ((scaffoldFlags and 11) != 2 || !scaffoldComposer.q()) {
                    if (o_2.K()) {
                        o_2.V(
                            -1801660719,
                            scaffoldFlags,
                            -1,
                            "com.alrofen.preciodelaluzhoy.app.ui.ScreenContent.<anonymous> (EnergyActivityCompose.kt:80)"
                        )
                    }
                    // The same e_2.c(e_2.e(...)) chain is built again below for the outer column.
                    val modifier = e_2.c(e_2.e(h_2.b, 0.0f, 1, null), 0.0f, 1, null)
                    g0_2.a(
                        modifier,
                        null,
                        a0_2.a.a(scaffoldComposer, a0_2.b).c(),
                        0L,
                        null,
                        0.0f,
                        c_2.b(
                            scaffoldComposer,
                            -1263712499,
                            true
                        ) { cardComposer: m_2, cardFlags: Int ->
                            if ((cardFlags and 11) != 2 || !cardComposer.q()) {
                                if (o_2.K()) {
                                    o_2.V(
                                        -1263712499,
                                        cardFlags,
                                        -1,
                                        "com.alrofen.preciodelaluzhoy.app.ui.ScreenContent.<anonymous>.<anonymous> (EnergyActivityCompose.kt:86)"
                                    )
                                }
                                // modifierCompanion is the base for the scroll modifier and for
                                // cardModifier, so both start from h_2.b rather than from
                                // modifier1.
                                val modifierCompanion = h_2.b
                                val modifier1 =
                                    e_2.c(e_2.e(modifierCompanion, 0.0f, 1, null), 0.0f, 1, null)
                                // Two columns open in this body: this outer one, and the inner one
                                // further down. The eight closing calls at the end close the inner
                                // one first.
                                cardComposer.e(-483455358)
                                val arrangement = x.a_2.a
                                val verticalArrangement = arrangement.e()
                                val alignment = s0.b_2.a
                                val columnMeasurePolicy =
                                    g_2.a(verticalArrangement, alignment.d(), cardComposer, 0)
                                cardComposer.e(-1323940314)
                                val compositeKeyHash = j_2.a(cardComposer, 0)
                                val localMap = cardComposer.A()
                                val nodeCompanion = m1.g_2.o
                                val factory = nodeCompanion.a()
                                val materialize = p_2.a(modifier1)
                                if (cardComposer.s() !is f_2) {
                                    j_2.b()
                                }
                                cardComposer.p()
                                if (cardComposer.l()) {
                                    cardComposer.m(factory)
                                } else {
                                    cardComposer.C()
                                }
                                val updater = f3_2.a(cardComposer)
                                f3_2.b(updater, columnMeasurePolicy, nodeCompanion.c())
                                f3_2.b(updater, localMap, nodeCompanion.e())
                                val setCompositeKeyHash = nodeCompanion.b()
                                if (updater.l() || updater.f() != compositeKeyHash) {
                                    updater.D(compositeKeyHash)
                                    updater.I(compositeKeyHash, setCompositeKeyHash)
                                }
                                materialize.invoke(h2_2.a(h2_2.b(cardComposer)), cardComposer, 0)
                                cardComposer.e(2058660585)
                                val columnScope = x.h_2.a
                                val singletons = EnergyComposables
                                d0.b_2.b(
                                    singletons.iconComposable,
                                    null,
                                    c_2.b(
                                        cardComposer,
                                        -1540438627,
                                        true
                                    ) { iconComposer: m_2, iconFlags: Int ->
                                        if ((iconFlags and 11) != 2 || !iconComposer.q()) {
                                            if (o_2.K()) {
                                                o_2.V(
                                                    -1540438627,
                                                    iconFlags,
                                                    -1,
                                                    "com.alrofen.preciodelaluzhoy.app.ui.ScreenContent.<anonymous>.<anonymous>.<anonymous>.<anonymous> (EnergyActivityCompose.kt:94)"
                                                )
                                            }
                                            // The group opened by e(1157296644) is closed by the
                                            // G() after the cached handler is chosen. The f() read
                                            // and the D() store must stay inside it.
                                            iconComposer.e(1157296644)
                                            // Only a true result from K(onRetry) or the empty
                                            // marker rebuilds the lambda, so a new onRetry
                                            // replaces the cached one on the next pass.
                                            val changed = iconComposer.K(onRetry)
                                            val value = iconComposer.f()
                                            // Remember the click handler while onRetry stays the same
                                            val value1 = if (changed || value == m_2.a.a()) {
                                                val onClick: () -> Unit = { onRetry.invoke() }
                                                onClick.also {
                                                    iconComposer.D(it)
                                                }
                                            } else {
                                                value
                                            }
                                            iconComposer.G()
                                            v_2.a(
                                                value1 as () -> Unit,
                                                null,
                                                false,
                                                null,
                                                singletons.progressComposable,
                                                iconComposer,
                                                24576,
                                                14
                                            )
                                            if (o_2.K()) {
                                                o_2.U()
                                            }
                                        } else {
                                            iconComposer.x()
                                        }
                                    } as (m_2, Int) -> Unit,
                                    null,
                                    0L,
                                    0L,
                                    0.0f,
                                    cardComposer,
                                    390,
                                    122
                                )
                                // This modifier goes only to the inner column, so the d0.b_2.b
                                // header above sits outside it.
                                val verticalScrollModifier = androidx.compose.foundation.r_2.d(
                                    modifierCompanion,
                                    androidx.compose.foundation.r_2.a(
                                        0,
                                        cardComposer,
                                        0,
                                        1
                                    ), false, null, false, 14, null
                                )
                                cardComposer.e(-483455358)
                                val columnMeasurePolicy1 =
                                    g_2.a(arrangement.e(), alignment.d(), cardComposer, 0)
                                cardComposer.e(-1323940314)
                                val compositeKeyHash1 = j_2.a(cardComposer, 0)
                                val localMap1 = cardComposer.A()
                                val factory1 = nodeCompanion.a()
                                val materialize1 = p_2.a(verticalScrollModifier)
                                if (cardComposer.s() !is f_2) {
                                    j_2.b()
                                }
                                cardComposer.p()
                                if (cardComposer.l()) {
                                    cardComposer.m(factory1)
                                } else {
                                    cardComposer.C()
                                }
                                val updater1 = f3_2.a(cardComposer)
                                f3_2.b(updater1, columnMeasurePolicy1, nodeCompanion.c())
                                f3_2.b(updater1, localMap1, nodeCompanion.e())
                                val setCompositeKeyHash1 = nodeCompanion.b()
                                if (updater1.l() || updater1.f() != compositeKeyHash1) {
                                    updater1.D(compositeKeyHash1)
                                    updater1.I(compositeKeyHash1, setCompositeKeyHash1)
                                }
                                materialize1.invoke(h2_2.a(h2_2.b(cardComposer)), cardComposer, 0)
                                cardComposer.e(2058660585)
                                // The single items block takes the j() and g() values from the a()
                                // theme object, 8 from e2.h_2.j, and columnComposable as its
                                // content.
                                val cardModifier = androidx.compose.foundation.layout.b_2.f(
                                    modifierCompanion,
                                    e2.h_2.j(8)
                                )
                                val theme = a0_2.a
                                val themeKey = a0_2.b
                                d0.g_2.a(
                                    cardModifier,
                                    null,
                                    theme.a(cardComposer, themeKey).j(),
                                    theme.a(cardComposer, themeKey).g(),
                                    null,
                                    0.0f,
                                    singletons.columnComposable,
                                    cardComposer,
                                    1572870,
                                    50
                                )
                                // The first four calls close the inner column and the last four
                                // close the outer one, in the reverse order of how they were
                                // opened.
                                cardComposer.G()
                                cardComposer.H()
                                cardComposer.G()
                                cardComposer.G()
                                cardComposer.G()
                                cardComposer.H()
                                cardComposer.G()
                                cardComposer.G()
                                if (o_2.K()) {
                                    o_2.U()
                                }
                            } else {
                                cardComposer.x()
                            }
                        } as (m_2, Int) -> Unit,
                        scaffoldComposer,
                        1572870,
                        58
                    )
                    if (o_2.K()) {
                        o_2.U()
                    }
                } else {
                    scaffoldComposer.x()
                }
            } as (m_2, Int) -> Unit,
            restartComposer,
            48,
            1
        )
        if (o_2.K()) {
            o_2.U()
        }
    }
    // The restart lambda captures the original i and onRetry. y1_2.a receives i with bit 0 set,
    // never changedFlags, so k(onRetry) is asked again on each restart.
    restartComposer.t()?.let { scopeUpdate ->
        scopeUpdate.a { scopeComposer: m_2, _: Int ->
            ScreenContent(onRetry, scopeComposer, y1_2.a(i or 1))
        }
    }
}
