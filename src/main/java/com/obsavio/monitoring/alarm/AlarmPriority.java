package com.obsavio.monitoring.alarm;

public interface AlarmPriority {
    /**
     * no alarm priority
     */
    int NONE = 0;
    /**
     * White alarm priority. For technical alarms.
     */
    int WHITE = 1;
    /**
     * Yellow alarm priority.
     */
    int YELLOW = 2;
    /**
     * Red alarm priority.
     */
    int RED = 3;

    /**
     * Indexed by the priority constants above, so the order must match: RED (3) prints as "HIGH".
     */
    String[] priorityNames = { "NONE","LOW", "MEDIUM", "HIGH" };
}
