package com.zalveren.kpssdk.curation

/**
 * Plain holder built from parsed JSON; missing fields arrive as the helpers' default values.
 */
class CurationEntity(id:String,name:String,description:String,layout:String,orderInParent:Long){
    /**
     * Curation id
     */
    val id:String = id
    /**
     * Curation name
     */
    val name:String = name
    /**
     * Curation description
     */
    val description:String = description
    /**
     * Layout for display curation items
     */
    val layout:String = layout
    /**
     * order
     */
    val orderInParent = orderInParent
}
