package com.zenmefen.game.support;

import com.zenmefen.game.domain.ForgeGrid;
import com.zenmefen.game.mechanics.ChassisCodex;
import com.zenmefen.game.mechanics.PartBlueprint;
import com.zenmefen.game.mechanics.PartRegistry;
import com.zenmefen.game.mechanics.Trait;
import com.zenmefen.game.server.SnapshotsKt;
import com.zenmefen.game.server.Vector3Snapshot;
import com.zenmefen.game.server.VfxBroadcast;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

public final class AiEngine {

	public final Set activeIds;

	public final ConcurrentHashMap cooldowns;
	public final ConcurrentHashMap blockedByGroup;

	public boolean enabled;
	public double cautionMod;
	public final double minCooldown;
	public int aiThinkTicks;
	public final GameWorld world;
	public final LinkedHashMap entryOrder;
	public final ConcurrentLinkedQueue pendingQueue;
	public final ConcurrentHashMap trackedStates;
	public final ConcurrentHashMap sharedStates;

	/**
	 * Gates the shot, aims the unit, then takes one of three paths: blade strike, overcharge shot
	 * or regular projectiles. Each path returns on its own.
	 */
	public final void tryFire(final BodyAiState state, final Unit unit, final Unit target) {
		final String id = unit.id;
		final String uType = unit.type;
		final Map<String, Double> uAttrs = unit.attributes;

		double maxRange;
		switch (uType) {
			case "fighter":     maxRange = 45.0; break;
			case "harvester":   maxRange = 28.0; break;
			case "air":         maxRange = 45.0; break;
			case "silo":        maxRange = 75.0; break;
			case "tank":        maxRange = 48.0; break;
			case "infantry":    maxRange = 32.0; break;
			case "missile":     maxRange = 75.0; break;
			case "warrior":     maxRange = 32.0; break;
			case "interceptor": maxRange = 45.0; break;
			default:            maxRange = 35.0; break;
		}
		if (Strings.isEqual(unit.weaponType, "blade")) {
			maxRange = 4.5;
		} else {
			// Blades keep a fixed 4.5 reach. Other weapons scale their range, clamp it to 12..80,
			// then apply the close-range multiplier, so the final range can fall outside that
			// band.
			maxRange = Easing.clamp(maxRange * unit.rangeScale, 12.0, 80.0);
			maxRange *= getCloseRangeMultiplier(unit);
		}

		if(state.fireCooldown > 0 || unit.reloading || unit.ammo <= 0) return;
		// Squared distances avoid a sqrt. For example, a tank with rangeScale 1 compares against
		// 48*48 = 2304.
		if(unit.position.distanceSquared(target.position) > maxRange*maxRange) return;
		if(Strings.isEqual(unit.type, "harvester") && !unit.elite) return;
		if ((Strings.isEqual(unit.type, "tank") || Strings.isEqual(unit.type, "goliath"))) {
			Double tVal = uAttrs.get("TURRET");
			// A missing TURRET entry counts as 100, so only a part recorded at or below zero
			// blocks fire.
			if ((tVal != null ? tVal : 100.0) <= 0.0) return; // turret destroyed
		}

		// FIRE LINE-OF-FIRE AND STRUCTURAL TRACK CHECKS
		Vec3 aimDiff = target.position.minus(unit.position);
		double hDist = Math.sqrt(aimDiff.x*aimDiff.x + aimDiff.z*aimDiff.z);
		// The 0.1 floor keeps the pitch just short of ±90 degrees when the target is directly
		// above or below.
		if (hDist < 0.1) hDist = 0.1;
		double finalPitchDegrees = Math.toDegrees(Math.atan2(aimDiff.y, hDist));
		// Pitch is set here for every path, but the regular-projectile path overwrites it with the
		// ballistic angle further down.
		unit.pitch = (float) finalPitchDegrees;
		unit.aimX = target.position.x;
		unit.aimZ = target.position.z;
		updateHeading(unit, aimDiff.x, aimDiff.z);

		double partHealth;
		switch (unit.type) {
			case "fighter":
			case "interceptor":
			case "air": {
				Double lWing = uAttrs.get("L_WING");
				Double rWing = uAttrs.get("R_WING");
				// Air units keep firing while either wing is above zero.
				partHealth = Math.max(lWing != null ? lWing : 100.0, rWing != null ? rWing : 100.0);
				break;
			}
			case "tank":
			case "goliath": {
				Double turret = uAttrs.get("TURRET");
				partHealth = turret != null ? turret : 100.0;
				break;
			}
			case "warrior":
			case "infantry": {
				Double rArm = uAttrs.get("R_ARM");
				Double core = uAttrs.get("CORE");
				partHealth = Math.max(rArm != null ? rArm : 100.0, core != null ? core : 100.0);
				break;
			}
			default:
				partHealth = 100.0;
				break;
		}
		if (partHealth <= 0) return; // critical subsystem offline
		if (target.immune) return;
		// airborne targets in mode 9 can only be hit by air units
		if (target.mode == 9 && (Strings.isEqual(target.type, "air") || Strings.isEqual(target.type, "interceptor")) && !Strings.isEqual(unit.type, "air") && !Strings.isEqual(unit.type, "interceptor")) return;

		// KINETIC BLADE STRIKE HANDLER (Zero-lead impact at ultra-close distances)
		if (Strings.isEqual(unit.weaponType, "blade")) {
			// 20.25 is 4.5 squared, the blade reach. The blade path returns whether or not the
			// strike lands, so a blade unit never fires projectiles.
			if (!(unit.position.distanceSquared(target.position) > 20.25)) {
				double bMult = decodeStatMultiplier(unit.statsKey, "tuning");
				PartBlueprint bp = unit.partId != null ? PartRegistry.INSTANCE.getPart(unit.partId) : null;
				double baseSlashDmg = bp != null ? bp.getDamage() : 180.0;
				double slashDmg = baseSlashDmg * bMult * unit.damageScale * unit.powerScale * target.armorScale;
				// Without a blueprint the cooldown is 0.8, and every path floors its cooldown at
				// minCooldown.
				double cdMaxVal = bp != null ? bp.getCooldownMax() : 0.8F;
				state.fireCooldown = cdMaxVal < minCooldown ? minCooldown : cdMaxVal;
				target.health -= slashDmg;
				VfxBroadcast impact = new VfxBroadcast("WEAPON_IMPACT", new Vector3Snapshot(target.position.x, target.position.y + 0.5, target.position.z), null, "blade", unit.id, null, null, null, null, null, null, null, null, null, null, 524260);
				Broadcaster impactOut = this.world.broadcaster;
				if (impactOut != null) {
					impactOut.send(impact, "vfx");
				}
				// The destroyed flag ensures a kill is counted only once, even if later hits push
				// health further below zero.
				if (target.health <= 0 && !target.destroyed) {
					target.destroyed = true;
					unit.kills++;
				}
			}
			return;
		}

		// The overcharge shot needs a warrior of rank 20 or more, mode 4, a railgun tag plus a
		// stabilizer-fins tag in any order, and at least 3 ammo.
		boolean isScout = Strings.isEqual(unit.type, "warrior") && unit.rank >= 20;
		boolean sniperMode = unit.mode == 4;
		boolean hasGlassBarrel = false;
		for (String t : unit.tags) {
			if (StringUtils2.contains(t, "wpn_railgun", false)) {
				boolean hasStab = false;
				for (String t2 : unit.tags) {
					if (StringUtils2.contains(t2, "item_stabilizer_fins", false)) { hasStab = true; break; }
				}
				if (hasStab) { hasGlassBarrel = true; break; }
			}
		}

		if (isScout && sniperMode && hasGlassBarrel && unit.ammo >= 3) {
			state.fireCooldown = 3.0;
			unit.primed = false;
			unit.velocity.set(0,0,0);
			unit.shotsFired++;
			// Costs 3 rounds, and the ammo >= 3 check keeps the count from going negative.
			unit.ammo -= 3;
			if (unit.ammo <= 0) {
				unit.reloading = true;
				// Only warriors reach this branch, so the duration is 4.0, or 6.4 for elites.
				unit.reloadDuration = (unit.type.equals("infantry") ? 3.0 : (unit.type.equals("tank") ? 8.0 : 4.0)) * (unit.elite ? 1.6 : 1.0);
				Map sMsg = Collections.singletonMap("text", "LOGISTICS: UNIT " + unit.getDisplayName() + " RELOADING...");
				Broadcaster reloadOut = this.world.broadcaster;
				if (reloadOut != null) {
					reloadOut.send(sMsg, "narrative");
				}
			}

			double overchargeMult = decodeStatMultiplier(unit.statsKey, "tuning");
			double plasmaDmg = 12.0;
			// At unit multipliers this is 12 * 40 = 480. The damage travels in the projectile's
			// health field.
			double projDamage = plasmaDmg * overchargeMult * unit.damageScale * 40.0;

			VfxBroadcast pulse = new VfxBroadcast("OVERCHARGE_PULSE", new Vector3Snapshot(unit.position.x, unit.position.y, unit.position.z), null, null, null, null, null, null, null, null, null, null, 16755200, null, null, 507900);
			Broadcaster pulseOut = this.world.broadcaster;
			if (pulseOut != null) {
				pulseOut.send(pulse, "vfx");
			}
			String pojId = "overcharge_" + id + "_" + System.currentTimeMillis();
			Unit proj = this.world.physicsWorld.fireProjectile(Vec3.copy(unit.position, 0.0, unit.position.y + 0.8, 5), Vec3.copy(target.position, 0.0, target.position.y + 0.4, 5), 45.0, 0, pojId);
			proj.squadId = unit.squadId;
			proj.teamId = unit.teamId;
			proj.label = id;
			proj.rank = unit.rank;
			proj.targetId = target.id;
			proj.health = projDamage;
			proj.projectileClass = "heavy";
			this.world.physicsWorld.addUnit(proj);

			Map eMsg = Collections.singletonMap("text", "⚠️ " + unit.getDisplayName() + " UNLEASHED HIGH-GROUND OVERCHARGE!");
			Broadcaster narrativeOut = this.world.broadcaster;
			if (narrativeOut != null) {
				narrativeOut.send(eMsg, "narrative");
			}
			return;
		}

		// A blueprint cooldownMax above zero replaces the computed speed. Each factor below scales
		// that interval, where larger means slower.
		double baseFireSpeed = computeSpeed(unit);
		if (unit.partId != null) {
			PartBlueprint bp = PartRegistry.INSTANCE.getPart(unit.partId);
			if (bp != null && bp.getCooldownMax() > 0) {
				baseFireSpeed = bp.getCooldownMax();
			}
		}
		// Jet dogfight bonus
		if (state.state == DroneState.DOGFIGHT) {
			baseFireSpeed *= 0.6;
		}
		// Primed units fire more slowly
		if (unit.primed) {
			baseFireSpeed *= 1.5;
		}
		// Reload speed scales the time between shots.
		double rSpeedMult = unit.reloadSpeed;
		if (rSpeedMult != 1.0) {
			baseFireSpeed /= rSpeedMult;
		}
		// Chassis-tier fire-rate scaling
		double rpmMult;
		switch (unit.chassisTier) {
			case 2: rpmMult = 1.5; break;
			case 0: rpmMult = 0.7; break;
			case 1:
			default: rpmMult = 1.0; break;
		}
		baseFireSpeed *= rpmMult;
		// Cooldown and ammo are spent before the miss roll, so a miss still costs a round and the
		// full interval.
		state.fireCooldown = baseFireSpeed < minCooldown ? minCooldown : baseFireSpeed;
		unit.shotsFired++;
		unit.ammo--;
		if (unit.ammo <= 0) {
			unit.reloading = true;
			unit.reloadDuration = (unit.type.equals("infantry") ? 3.0 : (unit.type.equals("tank") ? 8.0 : 4.0)) * (unit.elite ? 1.6 : 1.0);
			Map sMsg = Collections.singletonMap("text", "LOGISTICS: UNIT " + unit.getDisplayName() + " RELOADING...");
			Broadcaster reloadOut = this.world.broadcaster;
			if (reloadOut != null) {
				reloadOut.send(sMsg, "narrative");
			}
		}
		if ((Strings.isEqual(target.type, "air") || Strings.isEqual(target.type, "interceptor") || Strings.isEqual(target.type, "cruise_missile"))
				&& !Strings.isEqual(unit.type, "air") && !Strings.isEqual(unit.type, "interceptor")
				&& !isBusy(unit)) {
			// Miss chance grows with the height gap and caps at 0.3. For example, a 7 m gap gives
			// 7/35 = 0.2.
			double missChance = Easing.clamp(
					Math.abs(target.position.y - unit.position.y) / 35.0, 0.0, 0.3);
			if (RandomSource3.defaultSource.nextDouble() < missChance) return;
		}
		double baseDmg = 12.0;
		double baseRange = 20.0;
		double spread;
		int pellets;
		// Warriors keep the defaults of 12 damage and 20 range.
		switch (uType) {
			case "tank":        baseDmg = 500.0; baseRange = 12.0; spread = 0.2; pellets = 1; break;
			case "goliath":     baseDmg = 50.0;  baseRange = 18.0; spread = 2.0; pellets = 4; break;
			case "warrior":     spread = 0.8; pellets = 3; break;
			case "infantry":    baseDmg = 15.0;  baseRange = 22.0; spread = 0.5; pellets = 1; break;
			case "interceptor": baseDmg = 25.0;  baseRange = 35.0; spread = 0.0; pellets = 1; break;
			case "air":         baseDmg = 10.0;  baseRange = 25.0; spread = 1.0; pellets = 2; break;
			case "missile":     baseDmg = 2500.0; baseRange = 8.0; spread = 0.0; pellets = 1; break;
			case "harvester":   baseDmg = 90.0; baseRange = 18.0; spread = 0.0; pellets = 1; break;
			default:            baseDmg = 20.0;  baseRange = 15.0; spread = 0.0; pellets = 1; break;
		}
		if (unit.partId != null) {
			PartBlueprint bp = PartRegistry.INSTANCE.getPart(unit.partId);
			if (bp != null) {
				if (bp.getDamage() > 0) {
					float oilMult = ForgeGrid.INSTANCE.oilMult(unit.oilLevel);
					// Part damage, scaled by the oil level, only ever raises the damage chosen for
					// the unit type.
					baseDmg = Math.max(baseDmg, (double) bp.getDamage() * oilMult);
				}
				String weaponType = unit.weaponType;
				// Weapon types not listed keep the pellet, range and spread values chosen for the
				// unit type.
				switch (weaponType) {
					case "laser":  pellets = 1; baseRange = 40.0; spread = 0.1; break;
					case "napalm": pellets = 1; baseRange = 14.0; spread = 1.2; break;
					case "corrosive": pellets = 1; baseRange = 18.0; spread = 0.8; break;
					case "emp":    pellets = 1; baseRange = 25.0; spread = 0.0; break;
					case "railgun": pellets = 1; baseRange = 45.0; spread = 0.0; break;
				}
			}
		}

		double bMult = decodeStatMultiplier(unit.getClassId(), "tuning");
		double baseV = baseRange * decodeStatMultiplier(unit.getClassId(), "agility");
		// Higher tuning tightens spread. Zero spread stays zero.
		double baseSpread = spread > 0 ? spread / bMult : 0;
		Trait traits = Trait.Companion.of(unit.getClassId());
		if (unit.primed && !traits.getSteadyOnTheMove()) {
			// Moving while primed doubles spread, or gives 0.3 if the weapon had none, unless the
			// class trait is steady on the move.
			baseSpread = baseSpread > 0 ? baseSpread * 2.0 : 0.3;
		}
		double dist = Math.sqrt(unit.getPosition().distanceSquared(target.getPosition()));
		boolean isFastProjectile = Strings.isEqual(unit.getWeaponType(), "railgun") || Strings.isEqual(unit.getRole(), "interceptor") || Strings.isEqual(unit.getRole(), "missile") || Strings.isEqual(unit.getRole(), "harvester");
		if (!traits.getFlatAimAtRange()) {
			// The distance term caps at 75 m (2.5). For example, a normal projectile at 60 m adds
			// 2.0 * 0.7 = 1.4.
			double distMult = Math.min(dist / 30.0, 2.5) * (isFastProjectile ? 0.15 : 0.7);
			baseSpread += distMult;
		}
		int memory = unit.getRank();
		// Rank divides spread. For example, rank 10 divides it by 1.8.
		baseSpread = traits.getSpreadMult() * (baseSpread / (1.0 + memory * 0.08));

		List<Target> smoke = this.world.getPhysicsWorld().smogClouds;

		boolean inSmoke = false;
		for (Target sm : smoke) {
			// 64 is 8 squared, so a cloud within 8 m counts. Standing in smoke raises damage by
			// 1.5 further down.
			if (unit.getPosition().distanceSquared(sm.position) < 64.0) {
				inSmoke = true;
				break;
			}
		}

		int pelletCount = Strings.isEqual(unit.getWeaponType(), "double") ? pellets * 2 : pellets;
		double bvSync = getCloseRangeMultiplier(unit);
		// Velocity takes only the square root of the close-range multiplier, while range took the
		// full factor.
		bvSync = Math.sqrt(bvSync);
		double simBlVelAIZ = Strings.isEqual(unit.getWeaponType(), "heavy") ? 0.8 : 1.0;
		double baseVResolved = Strings.isEqual(unit.getWeaponType(), "plasma") ? (baseV * 1.6) : baseV;
		baseV = (baseVResolved * bvSync) * simBlVelAIZ;
		double dmgMultAir = Strings.isEqual(unit.getWeaponType(), "heavy") ? (baseDmg * 1.25) : baseDmg;
		baseDmg = dmgMultAir * unit.damageScale;
		baseDmg *= ChassisCodex.INSTANCE.damageMult(unit.chassisTier);
		final double ex = target.getPosition().getX() - unit.getPosition().getX();
		final double ez = target.getPosition().getZ() - unit.getPosition().getZ();
		final double eh = target.getPosition().getY() - unit.getPosition().getY();
		final double hDistAir = Math.sqrt(ex * ex + ez * ez);

		// Launch angle of the lower ballistic arc; 45 degrees when the target is out of reach
		final double lAir = baseV * baseV, grAir = this.world.getPhysicsWorld().getConfig().getGlobal().getGravity();
		// This is the low-arc solution of tan(theta) = (v^2 - sqrt(v^4 - g(g x^2 + 2 y v^2))) / (g
		// x). A negative discriminant means the target is out of reach at this speed.
		final double disc = lAir * lAir - grAir * (2.0 * eh * lAir + grAir * hDistAir * hDistAir);
		final double finalAngAir = disc >= 0 ? Math.atan2(lAir - Math.sqrt(disc), grAir * hDistAir) : Math.PI / 4;
		unit.pitch = (float) Math.toDegrees(finalAngAir);
		if (inSmoke) baseDmg *= 1.5;
		// The owner buff applies only while expiresAt is still in the future.
		BuffState buffsVal = this.world.getPlayers().get(unit.getOwnerId());
		if (buffsVal != null && buffsVal.expiresAt > System.currentTimeMillis()) {
			baseDmg *= 1.5;
		}
		if (unit.powerScale != 1.0) {
			baseDmg *= unit.powerScale;
			if (unit.mode == 7) {
				// Backfire is only possible when powerScale differs from 1 and the mode is 7. It
				// hits 12% of shots, costs the unit a quarter of the shot's damage, and never
				// drops its health below 1.
				if (RandomSource3.shared.nextDouble() < 0.12) {
					unit.setHealth(Math.max(1.0, unit.getHealth() - (baseDmg * 0.25)));
					this.world.emit(new VfxBroadcast("SMOKE_BURST", new Vector3Snapshot(unit.getPosition().getX(), UnitHelpers.heightAt(unit, 0.5), unit.getPosition().getZ()), null, null, null, null, null, null, null, null, null, null, null, null, null, 524284), "vfx");
					this.world.emit(UnitHelpers.composeNarrative("⚠️ GLASS CANNON RUPTURE: ", unit.getDisplayName(), " weapon backfired!", "text"), "narrative");
				}
			}
		}
		String pType;
		if (Strings.isEqual(unit.getWeaponType(), "standard")) {
			switch (unit.getRole()) {
				case "fighter":
				case "air":
				case "interceptor":
					pType = "missile";
					break;
				case "tank":
				case "goliath":
					pType = "heavy";
					break;
				case "infantry":
				case "warrior":
					pType = "smallarms";
					break;
				default:
					pType = "standard";
					break;
			}
		} else {
			pType = unit.getWeaponType();
			if (pType == null) {
				pType = "standard";
			}
		}
		for (int i = 0; i < pelletCount; i++) {
			// Pellets are spread symmetrically 0.6 apart along x. For example, 3 pellets sit at
			// -0.6, 0 and 0.6.
			double yaw = (pelletCount > 1 ? ((i - (pelletCount - 1) / 2.0) * 0.6) : 0);
			final Vec3 muzzle = Vec3.copy(unit.getPosition(), unit.getPosition().getX() + yaw, UnitHelpers.heightAt(unit, 0.5), 4);
			String label = unit.getLabel();
			long now = System.currentTimeMillis();
			// The pellet index keeps ids distinct for pellets created in the same millisecond.
			String pId = HashCombiner.join(i, "_", new StringBuilder("proj_").append(label).append("_").append(now));
			// Airborne targets are aimed at their air altitude, others at ground altitude.
			double tHeightAIZ = target.airTime > 0 ? (target.getPosition().getY() + target.airAltitude) : (target.getPosition().getY() + target.getGroundAltitude());
			final Vec3 lockEl = Vec3.copy(target.getPosition(), 0, tHeightAIZ, 5);
			boolean isAirTarget = Strings.isEqual(unit.getWeaponType(), "standard") && (Strings.isEqual(unit.getRole(), "air") || Strings.isEqual(unit.getRole(), "fighter") || Strings.isEqual(unit.getRole(), "interceptor"));
			final Unit proj;
			// Missiles, homing weapons and standard air weapons fly straight at 36 toward the
			// target with no lead. They track it by target id instead.
			if (Strings.isEqual(unit.getRole(), "missile") || Strings.isEqual(unit.getWeaponType(), "homing") || isAirTarget) {
				double pSpeed = 36.0;
				Vec3 dir = lockEl.minus(muzzle).normalized();
				Vec3 pos5 = Vec3.copy(muzzle, 0, 0, 7);
				proj = new Unit(pId, pos5, null, 0.5, 0.0, 0.0, 0.4, "projectile", 0.0, null, -788);
				proj.primed = true;
				proj.aimPoint = Vec3.copy(dir, 0, 0, 7);
				proj.velocity.set(dir.x * pSpeed, dir.y * pSpeed, dir.z * pSpeed);
				proj.projectileClass = "missile";
			} else {
				double spd = baseV;
				double time = Math.pow(unit.getPosition().distanceSquared(target.getPosition()), 0.5) / spd;
				Math.abs(unit.getClassId().hashCode() % 16);
				Math.abs(target.getClassId().hashCode() % 16);
				final Vec3 clumpBloom;
				if (baseSpread > 0) {
					clumpBloom = new Vec3(RandomSource3.shared.range(-baseSpread, baseSpread), RandomSource3.shared.range(-baseSpread * 0.45, baseSpread * 0.45), RandomSource3.shared.range(-baseSpread, baseSpread));
				} else {
					clumpBloom = new Vec3(0, 0, 0);
				}
				// The aim point leads the target by velocity * t and subtracts the wind drift,
				// wind * t^2 / 2.
				final Vec3 wWindAIZ = this.world.getPhysicsWorld().wind.times(time * 0.5 * time);
				final Vec3 finalAimAIZ = lockEl.plus(target.getVelocity().times(time)).plus(clumpBloom).minus(wWindAIZ);
				final double ballisticAng = Strings.isEqual(unit.getRole(), "air") || Strings.isEqual(unit.getRole(), "interceptor") ? -15.0 : 5.0;
				proj = this.world.getPhysicsWorld().fireProjectile(muzzle, finalAimAIZ, spd, ballisticAng, pId);
			}
			if (Strings.isEqual(unit.getRole(), "missile") || Strings.isEqual(unit.getWeaponType(), "homing") || isAirTarget) {
				proj.setTargetId(target.getLabel());
			}
			proj.setOwnerId(unit.getOwnerId());
			proj.setTeamIndex(unit.getTeamIndex());
			proj.label = unit.getLabel();
			proj.rank = unit.getRank();
			proj.setHealth(baseDmg);
			proj.setWeaponType(pType);
			// Overdrive doubles the damage after it is set, so it stacks on every multiplier
			// above.
			if (unit.overdrive) proj.setHealth(proj.getHealth() * 2.0);
			// The counter advances once per volley after the loop. Every pellet of every third
			// volley, starting at 0, becomes thermite.
			if (Strings.isEqual(unit.perk, "\u26a1 THERMITE ROUNDS") && (unit.perkCounter % 3 == 0)) {
				proj.setWeaponType("thermite");
			}
			this.world.getPhysicsWorld().addUnit(proj);
		}
		if (Strings.isEqual(unit.perk, "\u26a1 THERMITE ROUNDS")) {
			unit.perkCounter++;
		}
		Vec3 vel = target.getPosition().minus(unit.getPosition());
		vel = vel.normalized().times(baseV);
		final VfxBroadcast cmd = new VfxBroadcast(
				"WEAPON_FIRED",
				new Vector3Snapshot(unit.getPosition().getX(), unit.getPosition().getY(), unit.getPosition().getZ()),
				new Vector3Snapshot(vel.getX(), vel.getY(), vel.getZ()),
				pType,
				unit.getLabel(),
				null,
				null,
				unit.partId != null ? java.util.Optional.ofNullable(PartRegistry.INSTANCE.getPart(unit.partId)).map(PartBlueprint::getHexColor).orElse(null) : null,
				unit.partId != null ? Double.valueOf(ForgeGrid.INSTANCE.oilMult(unit.oilLevel)) : null,
				null,
				null,
				null,
				SnapshotsKt.getTEAM_COLORS().get(unit.getTeamIndex() % SnapshotsKt.getTEAM_COLORS().size()),
				null,
				null,
				506592
		);
		this.world.emit(cmd, "vfx");
	}
}
