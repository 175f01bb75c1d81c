package com.telvano.mapp.utils.httpcomponent

import java.lang.reflect.Field
import java.lang.reflect.Modifier

/**
 * Request body of the service: `<?xml ...?><SimpleClassName><field>value</field>...</SimpleClassName>`,
 * one element per non-static field of [type] and its superclasses (superclass fields first),
 * values XML-escaped, null as empty.
 */
fun getXmlStr(`object`: Any, type: Class<*>): String {
    val chain = ArrayList<Class<*>>()
    var c: Class<*>? = type
    while (c != null && c != Any::class.java) {
        chain.add(0, c)
        c = c.superclass
    }
    val sb = StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>")
    sb.append('<').append(type.simpleName).append('>')
    for (cls in chain) {
        for (field in cls.declaredFields) {
            if (!isDataField(field)) continue
            field.isAccessible = true
            val value = field.get(`object`)?.toString() ?: ""
            sb.append('<').append(field.name).append('>')
                .append(escapeXml(value))
                .append("</").append(field.name).append('>')
        }
    }
    sb.append("</").append(type.simpleName).append('>')
    return sb.toString()
}

/** Skips static and compiler-made fields (e.g. `this$0`, coverage or instrumentation fields). */
private fun isDataField(field: Field): Boolean =
    !Modifier.isStatic(field.modifiers) && !field.isSynthetic && !field.name.contains('$')

private fun escapeXml(s: String): String {
    val sb = StringBuilder(s.length)
    for (ch in s) {
        when (ch) {
            '&' -> sb.append("&amp;")
            '<' -> sb.append("&lt;")
            '>' -> sb.append("&gt;")
            '"' -> sb.append("&quot;")
            '\'' -> sb.append("&apos;")
            else -> sb.append(ch)
        }
    }
    return sb.toString()
}
