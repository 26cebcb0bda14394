// Stand-in for Slag's LerpedFloat: only the members Realms of Reverie calls.
package dev.lopyluna.slag.content.blocks.multiblock;

import net.minecraft.core.Direction;

/** A value that moves toward a target a step each tick, for smooth gauges; read between ticks. */
public class LerpedFloat {
    private float previousValue;
    private float value;
    private float target;
    private double speed;
    private Chaser chaser = Chaser.LINEAR;

    public static LerpedFloat linear() {
        return new LerpedFloat();
    }

    public LerpedFloat startWithValue(double value) {
        this.previousValue = (float) value;
        this.value = (float) value;
        this.target = (float) value;
        return this;
    }

    /** Moves toward {@code target} at {@code speed} a tick, as the chaser says. */
    public void chase(double target, double speed, Chaser chaser) {
        this.target = (float) target;
        this.speed = speed;
        this.chaser = chaser;
    }

    public void tickChaser() {
        previousValue = value;
        value = chaser.step(value, target, speed);
    }

    /** The value between the last two ticks. */
    public float getValue(float partialTicks) {
        return previousValue + (value - previousValue) * partialTicks;
    }

    /** How a value closes on its target. */
    public enum Chaser {
        /** By at most {@code speed} a tick. */
        LINEAR,
        /** By {@code speed} of the distance left a tick, snapping when close. */
        EXP;

        float step(float value, float target, double speed) {
            float distance = target - value;
            float moved = this == LINEAR
                    ? (float) Math.clamp(distance, -speed, speed)
                    : Math.abs(distance) < 0.001F ? distance : (float) (distance * speed);
            return value + moved;
        }
    }

    /** Angles in degrees. */
    public static final class AngleHelper {
        private AngleHelper() {
        }

        /** The yaw a direction faces: 0 south, 90 west, 180 north, 270 east; 0 for up and down. */
        public static float horizontalAngle(Direction direction) {
            return direction.toYRot();
        }

        /** The same angle within [-180, 180). */
        public static float wrapAngle180(float angle) {
            float turned = (angle + 180F) % 360F;
            return (turned < 0 ? turned + 360F : turned) - 180F;
        }
    }
}
