/*
 * Named activity states, such as food trips, fighting and fleeing, that an entity's current move
 * can hold.
 */
package com.quavolin.antcolony.Entities;

public enum AntMoves {
    COLLECT_FOOD,
    RELOAD_FOOD,
    GOING_TO_FOOD,
    MOVING,
    GOING_TO_HIVE,
    STANDING,
    GOING_TO_ENEMY,
    ATTACK_ENEMY,
    LEAVING,
    STAY_IN_HIVE,
    ESCAPE_FROM_ENEMY;
}
