/*
 * Shows a static screen of energy unit texts under a toolbar whose up arrow closes it. onCreate
 * inflates the binding, sets the toolbar as action bar and fills three text views from
 * AppResources, and start launches the screen from any Context.
 */
package com.alrofen.preciodelaluzhoy.app.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import com.alrofen.preciodelaluzhoy.databinding.ActivityEnergyBinding
import com.alrofen.transit.shared.mvp.presenter.Presenter
import base.BaseActivity
import resources.AppResources

class EnergyActivity : BaseActivity() {

  private lateinit var binding: ActivityEnergyBinding

  override fun onCreate(savedInstanceState: Bundle?) {

    super.onCreate(savedInstanceState)

    binding = ActivityEnergyBinding.inflate(layoutInflater)

    setContentView(binding.root)

    setSupportActionBar(binding.toolbar)
    // The up arrow enabled here is what sends android.R.id.home to onOptionsItemSelected, which
    // finishes the activity.
    supportActionBar?.setDisplayHomeAsUpEnabled(true)
    supportActionBar?.setTitle(AppResources.energyTitle)

    binding.energyAndUnits.textView2.setText(AppResources.energyUnitsLabel)
    binding.energyAndUnits.textView3.setText(AppResources.energyUnitsValue)
    binding.energyAndUnits.textView1.setText(AppResources.energyUnitsDescription)
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {

    if (item.itemId == android.R.id.home) {
      finish()
      return true
    }

    return super.onOptionsItemSelected(item)
  }

  companion object {
    fun start(context: Context) {
      val intent = Intent(context, EnergyActivity::class.java)
      context.startActivity(intent)
    }
  }

  /**
   * Returns null, so no presenter backs this screen.
   */
  override fun createPresenter(): Presenter? = null
}
