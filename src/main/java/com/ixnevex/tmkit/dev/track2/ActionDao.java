/*
 * Operations on stored Action rows, implemented against action_table by ActionDao_Impl.
 */
package com.ixnevex.tmkit.dev.track2;

import java.util.List;

public interface ActionDao {
    void insertActions(List<Action> actionList);

    void insertAction(Action action);

    void deleteActions(List<Action> actionList);

    int deleteAll();

    List<Action> queryByTime();

}
