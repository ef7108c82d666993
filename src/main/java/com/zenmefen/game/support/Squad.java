/*
 * Holds the mutable state of one squad: identity and team, its unit list, combat figures, position
 * and motion, animation progress, and render handles made of Filament MaterialInstance objects and
 * int entity ids. All fields are public and can be changed directly; the getters and setters here
 * each read or write a single field with no checks. The constructor fixes identity, model, icon
 * and class names and gives every other field a starting value. A new squad starts at full scale
 * and opacity, not moving, not selected and with no render objects assigned.
 */
package com.zenmefen.game.support;

import com.google.android.filament.MaterialInstance;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class Squad {
   public final String name;
   public final int teamId;
   public final List units;
   public int strength;
   public boolean destroyed;
   public String displayName;
   public String faction;
   public int colorIndex;
   public LinkedHashMap extras;
   public final Set targets;
   public boolean selected;
   public float posX;
   public float posY;
   public float posZ;
   public float rotationX;
   public float rotationY;
   public float scale;
   public Map modifiers;
   public float velocityX;
   public float velocityY;
   public float speedFactor;
   public float heading;
   public boolean moving;
   public float damage;
   public float armor;
   public float range;
   public float accuracy;
   public float cooldown;
   public float reloadTime;
   public float morale;
   public float fatigue;
   public float experience;
   public float pendingDamage;
   public float shield;
   public float pendingHeal;
   public float elapsed;
   public final float baseScale;
   public final String modelName;
   public Set abilities;
   public final String iconName;
   public Map timers;
   public int targetIndex;
   public float targetDistance;
   public int formation;
   public String formationName;
   public float waitTime;
   public int kills;
   public final String unitClass;
   public String weaponName;
   public String statusText;
   public String lastCommand;
   public String soundName;
   public List waypoints;
   public float opacity;
   public boolean removed;
   public int animationFrame;
   public float animationTime;
   public float animationSpeed;
   public boolean highlighted;
   public Integer ownerId;
   public MaterialInstance bodyMaterial;
   public String skinName;
   public int skinVariant;
   public MaterialInstance outlineMaterial;
   public MaterialInstance selectionMaterial;
   public MaterialInstance shadowMaterial;
   public int bodyEntity;
   public MaterialInstance weaponMaterial;
   public int weaponEntity;
   public MaterialInstance flagMaterial;
   public int flagEntity;
   public MaterialInstance markerMaterial;
   public int markerEntity;
   public MaterialInstance rangeMaterial;
   public int rangeEntity;
   public int healthBarEntity;
   public MaterialInstance healthBarMaterial;
   public MaterialInstance healthFillMaterial;
   public int healthFillEntity;
   public final List effects;
   public MaterialInstance effectMaterial;
   public boolean effectsVisible;
   public float spawnProgress;
   public float flashTime;
   public float shakeTime;
   public float deathProgress;
   public final float deathDuration;
   public float hitTime;
   public int lastHitBy;

   /**
    * Throws NullPointerException if name, faction, modelName, iconName, unitClass, weaponName or
    * waypoints is null; displayName, formationName and soundName are stored without a check and
    * may be null.
    */
   public Squad(String name, int teamId, ArrayList units, int strength, String displayName, String faction, int colorIndex, String modelName, String iconName, int formation, String formationName, String unitClass, String weaponName, String soundName, List waypoints) {
      LinkedHashSet targetSet = new LinkedHashSet();
      ArrayList effectList = new ArrayList();
      name.getClass();
      faction.getClass();
      modelName.getClass();
      iconName.getClass();
      unitClass.getClass();
      weaponName.getClass();
      waypoints.getClass();
      this.name = name;
      this.teamId = teamId;
      // Keeps the caller's units list itself, not a copy, so later changes through either
      // reference are shared; waypoints is stored the same way.
      this.units = units;
      this.strength = strength;
      this.destroyed = false;
      this.displayName = displayName;
      this.faction = faction;
      this.colorIndex = colorIndex;
      this.extras = null;
      // targets and effects get fresh collections for each squad; the fields are final, but their
      // contents can change, and targets keeps insertion order without duplicates.
      this.targets = targetSet;
      this.selected = false;
      this.posX = 0.0F;
      this.posY = 0.0F;
      this.posZ = 0.0F;
      this.rotationX = 0.0F;
      this.rotationY = 0.0F;
      // scale, speedFactor, opacity and animationSpeed start at 1, while the other float figures
      // start at 0.
      this.scale = 1.0F;
      // modifiers and abilities start as the same DefaultMaps.EMPTY_MAP and NoCommand.EMPTY_SET
      // instances in every squad; if those collections allow writes, a change made through one
      // squad would reach every squad still holding them, so assign a new collection instead.
      this.modifiers = DefaultMaps.EMPTY_MAP;
      this.velocityX = 0.0F;
      this.velocityY = 0.0F;
      this.speedFactor = 1.0F;
      this.heading = 0.0F;
      this.moving = false;
      this.damage = 0.0F;
      this.armor = 0.0F;
      this.range = 0.0F;
      this.accuracy = 0.0F;
      this.cooldown = 0.0F;
      this.reloadTime = 0.0F;
      this.morale = 0.0F;
      this.fatigue = 0.0F;
      this.experience = 0.0F;
      this.pendingDamage = 0.0F;
      this.shield = 0.0F;
      this.pendingHeal = 0.0F;
      this.elapsed = 0.0F;
      this.baseScale = 1.0F;
      this.modelName = modelName;
      this.abilities = NoCommand.EMPTY_SET;
      this.iconName = iconName;
      this.timers = null;
      // targetIndex and lastHitBy start at -1 rather than 0, so the unset state can be told apart
      // from index or id 0.
      this.targetIndex = -1;
      this.targetDistance = 0.0F;
      this.formation = formation;
      this.formationName = formationName;
      this.waitTime = 0.0F;
      this.kills = 0;
      this.unitClass = unitClass;
      this.weaponName = weaponName;
      this.statusText = "";
      this.lastCommand = null;
      this.soundName = soundName;
      this.waypoints = waypoints;
      this.opacity = 1.0F;
      this.removed = false;
      this.animationFrame = 0;
      this.animationTime = 0.0F;
      this.animationSpeed = 1.0F;
      this.highlighted = false;
      this.ownerId = null;
      this.bodyMaterial = null;
      this.skinName = "";
      this.skinVariant = 0;
      this.outlineMaterial = null;
      this.selectionMaterial = null;
      this.shadowMaterial = null;
      // Every entity id starts at 0 and every material at null until one is assigned.
      this.bodyEntity = 0;
      this.weaponMaterial = null;
      this.weaponEntity = 0;
      this.flagMaterial = null;
      this.flagEntity = 0;
      this.markerMaterial = null;
      this.markerEntity = 0;
      this.rangeMaterial = null;
      this.rangeEntity = 0;
      this.healthBarEntity = 0;
      this.healthBarMaterial = null;
      this.healthFillMaterial = null;
      this.healthFillEntity = 0;
      this.effects = effectList;
      this.effectMaterial = null;
      this.effectsVisible = false;
      this.spawnProgress = 0.0F;
      this.flashTime = 0.0F;
      this.shakeTime = 0.0F;
      this.deathProgress = 0.0F;
      // deathDuration and baseScale are final and fixed at 0.15 and 1 for every squad, whatever
      // the constructor arguments.
      this.deathDuration = 0.15F;
      this.hitTime = 0.0F;
      this.lastHitBy = -1;
   }

   public final String getIconName() {
      return this.iconName;
   }

   public final float getAccuracy() {
      return this.accuracy;
   }

   public final float getReloadTime() {
      return this.reloadTime;
   }

   public final boolean isRemoved() {
      return this.removed;
   }

   public final boolean isDestroyed() {
      return this.destroyed;
   }

   public final void setWaitTime(float waitTime) {
      this.waitTime = waitTime;
   }

   /**
    * This class only ever moves removed from false to true; nothing here clears it.
    */
   public final void markRemoved() {
      this.removed = true;
   }

   public final void setHitTime(float hitTime) {
      this.hitTime = hitTime;
   }

   public final void setRotationX(float rotationX) {
      this.rotationX = rotationX;
   }

   public final void setRotationY(float rotationY) {
      this.rotationY = rotationY;
   }

   public final void setOpacity(float opacity) {
      this.opacity = opacity;
   }

   public final void setScale(float scale) {
      this.scale = scale;
   }

   /**
    * Each reset method zeroes one field, so a pendingDamage of 12.5 becomes 0 after
    * resetPendingDamage.
    */
   public final void resetFlashTime() {
      this.flashTime = 0.0F;
   }

   public final void resetPendingHeal() {
      this.pendingHeal = 0.0F;
   }

   public final void resetPendingDamage() {
      this.pendingDamage = 0.0F;
   }

   public final String getWeaponName() {
      return this.weaponName;
   }

   public final float getWaitTime() {
      return this.waitTime;
   }

   public final float getSpawnProgress() {
      return this.spawnProgress;
   }

   public final float getElapsed() {
      return this.elapsed;
   }

   public final float getBaseScale() {
      return this.baseScale;
   }

   public final float getMorale() {
      return this.morale;
   }

   public final float getFatigue() {
      return this.fatigue;
   }

   public final float getShield() {
      return this.shield;
   }

   public final float getExperience() {
      return this.experience;
   }

   public final String getSoundName() {
      return this.soundName;
   }

   public final float getVelocityY() {
      return this.velocityY;
   }

   public final float getSpeedFactor() {
      return this.speedFactor;
   }

   public final float getHeading() {
      return this.heading;
   }

   public final float getPosX() {
      return this.posX;
   }

   public final int getTeamId() {
      return this.teamId;
   }

   public final float getOpacity() {
      return this.opacity;
   }

   public final float getPosZ() {
      return this.posZ;
   }

   public final String getName() {
      return this.name;
   }

   public final float getScale() {
      return this.scale;
   }

   public final float getDeathProgress() {
      return this.deathProgress;
   }

   /**
    * ownerId is a boxed Integer that starts as null, so unboxing it before a null check throws
    * NullPointerException.
    */
   public final Integer getOwnerId() {
      return this.ownerId;
   }

   public final float getDamage() {
      return this.damage;
   }

   public final float getArmor() {
      return this.armor;
   }

   public final float getRange() {
      return this.range;
   }

   public final int getFormation() {
      return this.formation;
   }

   public final boolean isHighlighted() {
      return this.highlighted;
   }
}
