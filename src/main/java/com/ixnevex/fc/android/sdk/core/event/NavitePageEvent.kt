/*
 * Holds a plate id and model name, both required by its constructor.
 */
package com.ixnevex.fc.android.sdk.core.event

class NavitePageEvent {

    var plateId: Int
    var modelName: String


    constructor(plateId: Int, modelName: String) {
        this.plateId = plateId
        this.modelName = modelName
    }

}
