/*
 * Maps each maneuver kind of the core library to a singleton object of a sealed class, so callers
 * can match on the type with an exhaustive when and compare values by identity. Every object
 * stores the core constant it stands for, which gives the core value back directly when one is
 * needed. The Factory turns a core constant into its object. The pairing in its when must stay in
 * step with each object's constructor argument, so that a value converted one way and then back
 * lands on the same constant.
 */
package com.sytenix.tasks.networkanalysis

import com.sytenix.internal.jni.CoreDirectionManeuverType

/** The type of a maneuver that occurs as part of a direction. */
public sealed class DirectionManeuverType(internal val coreDirectionManeuverType: CoreDirectionManeuverType) {

    /** The maneuver is unknown. */
    public object Unknown : DirectionManeuverType(CoreDirectionManeuverType.UNKNOWN)

    /**
     * A pause in travel. This may occur at the end of the route or when directions are based only on geometry.
     */
    public object Stop : DirectionManeuverType(CoreDirectionManeuverType.STOP)

    /** Move in this direction to stay on the road. */
    public object Straight : DirectionManeuverType(CoreDirectionManeuverType.STRAIGHT)

    /**
     * Bear left to stay on the road. This is similar to turning left but is less extreme.
     */
    public object BearLeft : DirectionManeuverType(CoreDirectionManeuverType.BEARLEFT)

    /**
     * Bear right to stay on the road. This is similar to turning right but less extreme.
     */
    public object BearRight : DirectionManeuverType(CoreDirectionManeuverType.BEARRIGHT)

    /**
     * Turn left onto the next road. You cannot go straight or continue in any other direction.
     */
    public object TurnLeft : DirectionManeuverType(CoreDirectionManeuverType.TURNLEFT)

    /**
     * Turn right onto the next road. You cannot go straight or continue in any other direction.
     */
    public object TurnRight : DirectionManeuverType(CoreDirectionManeuverType.TURNRIGHT)

    /** Turn such that the direction of travel is on a sharper angle to the left. */
    public object SharpLeft : DirectionManeuverType(CoreDirectionManeuverType.SHARPLEFT)

    /** Turn such that the direction of travel is on a sharper angle to the right. */
    public object SharpRight : DirectionManeuverType(CoreDirectionManeuverType.SHARPRIGHT)

    /** Make a U-turn, except in special circumstances, U-turn maneuvers are indicative of bad input data. */
    public object UTurn : DirectionManeuverType(CoreDirectionManeuverType.UTURN)

    /** Take the ferry indicated in the maneuver text. */
    public object Ferry : DirectionManeuverType(CoreDirectionManeuverType.FERRY)

    /** Prepare to enter a roundabout. */
    public object Roundabout : DirectionManeuverType(CoreDirectionManeuverType.ROUNDABOUT)

    /** Prepare to enter a highway. */
    public object HighwayMerge : DirectionManeuverType(CoreDirectionManeuverType.HIGHWAYMERGE)

    /** Prepare to exit a highway. */
    public object HighwayExit : DirectionManeuverType(CoreDirectionManeuverType.HIGHWAYEXIT)

    /**
     * Prepare to change highways (ex. from I-10 to I-15).
     */
    public object HighwayChange : DirectionManeuverType(CoreDirectionManeuverType.HIGHWAYCHANGE)

    /**
     * Bear in this direction to stay on the road at a divergence that includes more than two options.
     */
    public object ForkCenter : DirectionManeuverType(CoreDirectionManeuverType.FORKCENTER)

    /**
     * Take the road that bears to the left in a fork of the road.
     */
    public object ForkLeft : DirectionManeuverType(CoreDirectionManeuverType.FORKLEFT)

    /**
     * Take the road that bears to the right in a fork of the road.
     */
    public object ForkRight : DirectionManeuverType(CoreDirectionManeuverType.FORKRIGHT)

    /**
     * The starting maneuver of a route. This indicates which direction to initially leave the
     * maneuver location in order to start the route. If the maneuver is at a highway exit, the
     * maneuver will be ETHeading is in this case and the specific direction will not be calculated.
     */
    public object Depart : DirectionManeuverType(CoreDirectionManeuverType.DEPART)

    /**
     * Represents a category of direction items (ex. "restrooms" category consisting of "en route
     * male restroom", "en route handicapped restroom", etc.). Extra information is provided in a
     * ETTripItem.
     */
    public object TripItem : DirectionManeuverType(CoreDirectionManeuverType.TRIPITEM)

    /** Indicate the ending ferry stop on the route. */
    public object EndOfFerry : DirectionManeuverType(CoreDirectionManeuverType.ENDOFFERRY)

    /**
     * Indicate a combined maneuver: turn right followed by an exit on the right.
     */
    public object RampRight : DirectionManeuverType(CoreDirectionManeuverType.RAMPRIGHT)

    /**
     * Indicate a combined maneuver: turn left followed by exit on the left.
     */
    public object RampLeft : DirectionManeuverType(CoreDirectionManeuverType.RAMPLEFT)

    /**
     * Indicate a combined maneuver: turn left followed by turn right.
     */
    public object TurnLeftRight : DirectionManeuverType(CoreDirectionManeuverType.TURNLEFTRIGHT)

    /**
     * Indicate a combined maneuver: turn right followed by turn left.
     */
    public object TurnRightLeft : DirectionManeuverType(CoreDirectionManeuverType.TURNRIGHTLEFT)

    /**
     * Indicate a combined maneuver: turn right followed by turn right.
     */
    public object TurnRightRight : DirectionManeuverType(CoreDirectionManeuverType.TURNRIGHTRIGHT)

    /**
     * Indicate a combined maneuver: turn left followed by turn left.
     */
    public object TurnLeftLeft : DirectionManeuverType(CoreDirectionManeuverType.TURNLEFTLEFT)

    /**
     * The maneuver is a pedestrian ramp (such as a curb cut), which may or may not be located at the intersection.
     */
    public object PedestrianRamp : DirectionManeuverType(CoreDirectionManeuverType.PEDESTRIANRAMP)

    /**
     * The maneuver is using an elevator.
     */
    public object Elevator : DirectionManeuverType(CoreDirectionManeuverType.ELEVATOR)

    /**
     * The maneuver is using an escalator.
     */
    public object Escalator : DirectionManeuverType(CoreDirectionManeuverType.ESCALATOR)

    /**
     * The maneuver is using stairs.
     */
    public object Stairs : DirectionManeuverType(CoreDirectionManeuverType.STAIRS)

    /**
     * The maneuver is entering a door.
     */
    public object DoorPassage : DirectionManeuverType(CoreDirectionManeuverType.DOORPASSAGE)

    /**
     * Conversion from core to public is done here, not on the objects. The other direction needs
     * no lookup because each object already carries its constant in coreDirectionManeuverType.
     */
    internal object Factory {

        // Returns the one object whose constructor received the given constant. For example,
        // CoreDirectionManeuverType.TURNLEFT gives TurnLeft, and
        // TurnLeft.coreDirectionManeuverType is TURNLEFT again. A constant with no branch below
        // falls to the else case and throws IllegalArgumentException, so reading maneuverType on a
        // DirectionManeuver with such a constant throws instead of giving Unknown.
        fun convertToPublic(coreDirectionManeuverType: CoreDirectionManeuverType): DirectionManeuverType =
            when (coreDirectionManeuverType) {
                // Unknown is mapped from its own constant and is not a fallback. Unmatched
                // constants skip it and reach the else branch, which throws.
                CoreDirectionManeuverType.UNKNOWN -> Unknown
                CoreDirectionManeuverType.STOP -> Stop
                CoreDirectionManeuverType.STRAIGHT -> Straight
                // The bear, turn and sharp branches come in left and right pairs, and each side
                // maps to the object named for that side. Swapping the two sides of a pair would
                // mirror the direction reported for that maneuver.
                CoreDirectionManeuverType.BEARLEFT -> BearLeft
                CoreDirectionManeuverType.BEARRIGHT -> BearRight
                CoreDirectionManeuverType.TURNLEFT -> TurnLeft
                CoreDirectionManeuverType.TURNRIGHT -> TurnRight
                CoreDirectionManeuverType.SHARPLEFT -> SharpLeft
                CoreDirectionManeuverType.SHARPRIGHT -> SharpRight
                CoreDirectionManeuverType.UTURN -> UTurn
                // Ferry marks the start of a crossing, while ENDOFFERRY further down maps to
                // EndOfFerry for its end. They are separate objects with separate constants.
                CoreDirectionManeuverType.FERRY -> Ferry
                CoreDirectionManeuverType.ROUNDABOUT -> Roundabout
                // The three highway branches differ only in their core constant, so each object
                // must receive the matching one for the round trip to hold.
                CoreDirectionManeuverType.HIGHWAYMERGE -> HighwayMerge
                CoreDirectionManeuverType.HIGHWAYEXIT -> HighwayExit
                CoreDirectionManeuverType.HIGHWAYCHANGE -> HighwayChange
                // Each fork branch maps the FORK constant of one side to the object of the same
                // side. ForkCenter covers a divergence with more than two options.
                CoreDirectionManeuverType.FORKCENTER -> ForkCenter
                CoreDirectionManeuverType.FORKLEFT -> ForkLeft
                CoreDirectionManeuverType.FORKRIGHT -> ForkRight
                // Depart is the first maneuver of a route. TripItem on the next branch groups
                // direction items and does not describe a movement.
                CoreDirectionManeuverType.DEPART -> Depart
                CoreDirectionManeuverType.TRIPITEM -> TripItem
                CoreDirectionManeuverType.ENDOFFERRY -> EndOfFerry
                // The ramp and two-step turn branches map combined maneuvers, with the word order
                // in each name matching the order of the two actions. For example, TURNLEFTRIGHT
                // maps to TurnLeftRight, which is a left turn followed by a right turn.
                CoreDirectionManeuverType.RAMPRIGHT -> RampRight
                CoreDirectionManeuverType.RAMPLEFT -> RampLeft
                CoreDirectionManeuverType.TURNLEFTRIGHT -> TurnLeftRight
                CoreDirectionManeuverType.TURNRIGHTLEFT -> TurnRightLeft
                CoreDirectionManeuverType.TURNRIGHTRIGHT -> TurnRightRight
                CoreDirectionManeuverType.TURNLEFTLEFT -> TurnLeftLeft
                // The last five branches cover pedestrian and indoor movement: ramps, elevators,
                // escalators, stairs and doors. Each maps its core constant to the object of the
                // same name.
                CoreDirectionManeuverType.PEDESTRIANRAMP -> PedestrianRamp
                CoreDirectionManeuverType.ELEVATOR -> Elevator
                CoreDirectionManeuverType.ESCALATOR -> Escalator
                CoreDirectionManeuverType.STAIRS -> Stairs
                // DOORPASSAGE is the last constant with a branch. Any other value reaches the else
                // case and throws.
                CoreDirectionManeuverType.DOORPASSAGE -> DoorPassage
                else -> throw IllegalArgumentException("Could not convert internal CoreDirectionManeuverType enum value to public type.")
            }
    }

}
