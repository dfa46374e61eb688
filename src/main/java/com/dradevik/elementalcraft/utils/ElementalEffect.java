package com.dradevik.elementalcraft.utils;

import org.bukkit.entity.LivingEntity;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

// 元素效果工具类
public class ElementalEffect {

    /**
     * 应用减速效果
     * @param target 目标生物
     * @param duration 持续时间（Tick）
     * @param amplifier 效果等级
     */
    public static void applySlowEffect(LivingEntity target, int duration, int amplifier) {
        target.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, duration, amplifier));
    }

    /**
     * 应用眩晕效果
     * @param target 目标生物
     * @param duration 持续时间（Tick）
     * @param amplifier 效果等级
     */
    public static void applyConfusionEffect(LivingEntity target, int duration, int amplifier) {
        target.addPotionEffect(new PotionEffect(PotionEffectType.CONFUSION, duration, amplifier));
    }

    /**
     * 应用伤害抵抗效果
     * @param target 目标生物
     * @param duration 持续时间（Tick）
     * @param amplifier 效果等级
     */
    public static void applyResistanceEffect(LivingEntity target, int duration, int amplifier) {
        // Each level cuts incoming damage by 20%, so amplifier 4 (level V) blocks all of it.
        target.addPotionEffect(new PotionEffect(PotionEffectType.DAMAGE_RESISTANCE, duration, amplifier));
    }

    /**
     * 应用生命恢复效果
     * @param target 目标生物
     * @param duration 持续时间（Tick）
     * @param amplifier 效果等级
     */
    public static void applyRegenerationEffect(LivingEntity target, int duration, int amplifier) {
        target.addPotionEffect(new PotionEffect(PotionEffectType.REGENERATION, duration, amplifier));
    }

    /**
     * 应用抗火效果
     * @param target 目标生物
     * @param duration 持续时间（Tick）
     * @param amplifier 效果等级
     */
    public static void applyFireResistanceEffect(LivingEntity target, int duration, int amplifier) {
        target.addPotionEffect(new PotionEffect(PotionEffectType.FIRE_RESISTANCE, duration, amplifier));
    }

    /**
     * 应用漂浮效果
     * @param target 目标生物
     * @param duration 持续时间（Tick）
     * @param amplifier 效果等级
     */
    public static void applyLevitationEffect(LivingEntity target, int duration, int amplifier) {
        // Higher amplifiers lift the target faster, and it keeps rising for the whole duration.
        target.addPotionEffect(new PotionEffect(PotionEffectType.LEVITATION, duration, amplifier));
    }

    /**
     * 应用隐身效果
     * @param target 目标生物
     * @param duration 持续时间（Tick）
     * @param amplifier 效果等级
     */
    public static void applyInvisibilityEffect(LivingEntity target, int duration, int amplifier) {
        // The amplifier makes no visible difference for invisibility.
        target.addPotionEffect(new PotionEffect(PotionEffectType.INVISIBILITY, duration, amplifier));
    }

    /**
     * 应用夜视效果
     * @param target 目标生物
     * @param duration 持续时间（Tick）
     * @param amplifier 效果等级
     */
    public static void applyNightVisionEffect(LivingEntity target, int duration, int amplifier) {
        // Night vision flickers on the client during its last 10 seconds, so durations under 200
        // ticks flicker from the start.
        target.addPotionEffect(new PotionEffect(PotionEffectType.NIGHT_VISION, duration, amplifier));
    }

    /**
     * 应用迅捷效果
     * @param target 目标生物
     * @param duration 持续时间（Tick）
     * @param amplifier 效果等级
     */
    public static void applySpeedEffect(LivingEntity target, int duration, int amplifier) {
        target.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, duration, amplifier));
    }

    /**
     * 应用失明效果
     * @param target 目标生物
     * @param duration 持续时间（Tick）
     * @param amplifier 效果等级
     */
    public static void applyBlindnessEffect(LivingEntity target, int duration, int amplifier) {
        target.addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, duration, amplifier));
    }
}
