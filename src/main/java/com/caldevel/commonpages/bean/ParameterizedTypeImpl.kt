/*
 * Describes the reflective type java.util.List<clz>, letting callers name a list whose element
 * class is chosen at runtime.
 */
package com.caldevel.commonpages.bean

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

class ParameterizedTypeImpl(val clz: Class<*>) : ParameterizedType {
    override fun getActualTypeArguments(): Array<Type> {
        return arrayOf<Type>(clz)
    }

    /**
     * Null because java.util.List is a top-level type with no enclosing owner.
     */
    override fun getOwnerType(): Type? {
        return null
    }

    override fun getRawType(): Type {
        return MutableList::class.java
    }

}
