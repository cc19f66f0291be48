/*
 * Base for the app's activities; by default no presenter is created.
 */
package base

import androidx.appcompat.app.AppCompatActivity
import com.alrofen.transit.shared.mvp.presenter.Presenter

/**
 * The app's screens; one with a presenter returns it from createPresenter.
 */
open class BaseActivity : AppCompatActivity() {
    open fun createPresenter(): Presenter? = null
}
