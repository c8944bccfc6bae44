package org.quavetor.app.model

/**
 * A category of reports within a column.
 */
class Category {
    var id: String = ""
    var name: String = ""
}
