/*
 * Holds the arguments of a reactor card and re-renders it through DockPanels.showReactorCard when
 * invoked with a Composer. The constructor stores every argument except its last, and invoke
 * passes the stored fields on in constructor order.
 */
package com.zenmefen.game.support;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function2;

import com.zenmefen.game.KineticDataEngine;

public final class ChargeDockAction
	implements Function2
{
	public final KineticDataEngine.ChargingDock dock;
	public final boolean grounded;
	public final boolean powered;
	public final KineticDataEngine.Drone drone;
	public final double range;
	public final float angle;
	public final float power;
	public final Modifier scanner;
	public final ClickAction onSuccess;
	public final ClickAction onFailure;

	public ChargeDockAction(KineticDataEngine.ChargingDock dock, boolean grounded, boolean powered, KineticDataEngine.Drone drone, double range, float angle, float power, Modifier scanner, ClickAction onSuccess, ClickAction onFailure, int changed)
	{
		this.dock = dock;
		this.grounded = grounded;
		this.powered = powered;
		this.drone = drone;
		this.range = range;
		this.angle = angle;
		this.power = power;
		this.scanner = scanner;
		this.onSuccess = onSuccess;
		this.onFailure = onFailure;
	}

	@Override
	public final Object invoke(Object composerArg, Object changedArg)
	{
		Composer composer = (Composer) composerArg;
		((Integer) changedArg).getClass();
		// The flags come from the constant 1, not from any stored value.
		int slot = PortCache.updateChangedFlags(1);
		DockPanels.showReactorCard(
			dock,
			grounded,
			powered,
			drone,
			range,
			angle,
			power,
			scanner,
			onSuccess,
			onFailure,
			composer,
			slot
		);
		return Unit2.INSTANCE;
	}
}
