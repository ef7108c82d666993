package com.zenmefen.game

import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenmefen.game.support.BaseComposeActivity
import com.zenmefen.game.support.CollectionUtil
import com.zenmefen.game.support.FormatUtil
import com.zenmefen.game.support.InsetsControllerApi30
import com.zenmefen.game.support.InsetsControllerApi302
import com.zenmefen.game.support.InsetsControllerBase
import com.zenmefen.game.support.LayoutParamsHelper
import com.zenmefen.game.support.ProximityClickHandler
import com.zenmefen.game.support.StringMatchKt
import com.zenmefen.game.support.TimeoutRunnable
import com.zenmefen.game.support.ViewInsetsHolder

/**
 * Renders the proximity-battle deployment count, energy reserve and battle history, and keeps
 * refreshing them while the activity exists.
 */
class ProximityBattleActivity : BaseComposeActivity() {

    lateinit var tvTimer:      TextView
    lateinit var tvDeployment: TextView
    lateinit var btnAssign:    Button
    lateinit var recycler:     RecyclerView
    lateinit var adapter: BattleHistoryAdapter

    val handler = Handler(Looper.getMainLooper())

    private val refreshTask = TimeoutRunnable(this, 9)

    fun refreshDeployment() {
        val engine = KineticDataEngine
        val session = engine.session
        // Drones whose ledger holds a proximity pass.
        val passHolderIds = engine.roster
            .filter { drone -> drone.ledger.any { StringMatchKt.matches(it, "PROXIMITY_PASS", false) } }
            .map { it.id }
            .toSet()
        // Ids whose roster drone has no matching ledger entry, or no roster drone at all, count as
        // units. For example, 12 assigned ids with 2 pass holders show "10 / 10 UNITS" plus a "+2"
        // suffix.
        val passCount = session.assignedProximityBattleDroneIds.count { it in passHolderIds }
        val unitCount = session.assignedProximityBattleDroneIds.count { it !in passHolderIds }
        tvDeployment.text = "$unitCount / 10 UNITS" + (if (passCount > 0) "  (+$passCount \uD83C\uDFAB)" else "")
        // The count turns red once ten or more non-pass units are assigned. Pass holders never
        // count toward the ten.
        tvDeployment.setTextColor(if (unitCount >= 10) 0xFFFF3030.toInt() else 0xFF00FF88.toInt())
        tvTimer.text = "ENERGY-LINKED COMBAT: 1\u26A1 / BATTLE  (RESERVE: ${session.currency}\u26A1)"
        // The adapter list is replaced from a copy, so later changes to battleHistory show up only
        // on the next refresh.
        val history = CollectionUtil.orderedCopy(session.battleHistory)
        adapter.results.clear()
        adapter.results.addAll(history)
        adapter.notifyDataSetChanged()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val window = window
        // Display cutout attributes exist only from API 28, so older devices skip this.
        if (Build.VERSION.SDK_INT >= 28) {
            LayoutParamsHelper.applyCutoutMode(window.attributes)
        }
        val decorView = FormatUtil.prepareDecorView(window, false)
        val insetsHolder = ViewInsetsHolder(decorView)
        val sdk = Build.VERSION.SDK_INT
        // API 35 and up, 30 to 34, and older each get their own controller.
        val controller: InsetsControllerBase = if (sdk >= 35) {
            InsetsControllerApi302(window, insetsHolder, 1)
        } else if (sdk >= 30) {
            InsetsControllerApi30(window, insetsHolder, 1)
        } else {
            InsetsControllerApi30(window, insetsHolder, 0)
        }
        controller.hideSystemBars()
        controller.applySwipeBehavior()
        decorView.systemUiVisibility = 5894
        setContentView(R.layout.activity_proximitybattle)
        tvTimer      = findViewById(R.id.tv_sp_timer)
        tvDeployment = findViewById(R.id.tv_deployment_count)
        btnAssign    = findViewById(R.id.btn_assign_unit)
        recycler     = findViewById(R.id.recycler_sp_history)

        findViewById<View>(R.id.btn_sp_back).setOnClickListener(ProximityClickHandler(this, 0))

        adapter = BattleHistoryAdapter()
        recycler.layoutManager = LinearLayoutManager(this)
        recycler.adapter = adapter

        btnAssign.setOnClickListener(ProximityClickHandler(this, 1))

        // Fills the views once before the first posted refreshTask runs.
        refreshDeployment()
        handler.post(refreshTask)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops any pending refreshTask so it is never run for a destroyed activity.
        handler.removeCallbacks(refreshTask)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Immersive setup is repeated every time focus comes back, so bars shown while the window
        // lacked focus are hidden again. Losing focus does nothing.
        if (hasFocus) {
            val window = window
            if (Build.VERSION.SDK_INT >= 28) {
                LayoutParamsHelper.applyCutoutMode(window.attributes)
            }
            val decorView = FormatUtil.prepareDecorView(window, false)
            val insetsHolder = ViewInsetsHolder(decorView)
            val sdk = Build.VERSION.SDK_INT
            FormatUtil.applyImmersive(
                if (sdk >= 35) InsetsControllerApi302(window, insetsHolder, 1)
                else if (sdk >= 30) InsetsControllerApi30(window, insetsHolder, 1)
                else InsetsControllerApi30(window, insetsHolder, 0),
                decorView,
                5894
            )
        }
    }

    companion object {
        const val NO_FLAGS = 0
    }
}
