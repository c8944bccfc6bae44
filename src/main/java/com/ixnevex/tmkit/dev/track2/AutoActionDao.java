/*
 * Operations on stored AutoAction rows; deleteActions returns an int, unlike the void variant in
 * ActionDao.
 */
package com.ixnevex.tmkit.dev.track2;

import java.util.List;

public interface AutoActionDao {
    void insertActions(List<AutoAction> actionList);

    void insertAction(AutoAction action);

    int deleteActions(List<AutoAction> actionList);

    int deleteAll();

    List<AutoAction> queryByTime();
}
