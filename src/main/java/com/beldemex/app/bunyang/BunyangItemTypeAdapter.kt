/*
 * Maps a BunyangItem to and from XML through TikXml's streaming XmlReader and XmlWriter. To read,
 * fromXml walks the item's children and hands each one, by its exact tag name, to a binder
 * registered in init. That binder stores the element's text in the matching field of a mutable
 * ValueHolder. When the item has no more children or text, the holder's values go into a single
 * BunyangItem constructor call. Writing goes the other way, emitting one child element per
 * property, and config.exceptionOnUnreadXml() decides whether unmapped attributes, elements or
 * text throw or are skipped.
 */
package com.beldemex.app.bunyang

import com.tickaroo.tikxml.TikXmlConfig
import com.tickaroo.tikxml.XmlReader
import com.tickaroo.tikxml.XmlWriter
import com.tickaroo.tikxml.typeadapter.ChildElementBinder
import com.tickaroo.tikxml.typeadapter.TypeAdapter
import java.io.IOException

/**
 * TikXml finds the adapter for a class by this Class$$TypeAdapter name, so renaming it breaks that
 * lookup. An instance keeps only its binder map and holds no state between parses, because each
 * fromXml call makes its own ValueHolder.
 */
class `BunyangItem$$TypeAdapter` : TypeAdapter<BunyangItem> {

    /**
     * Keyed by element tag name and compared case-sensitively. It has 22 entries, one per
     * BunyangItem property, filled once in init and only read afterwards. A tag with no entry here
     * counts as unmapped in fromXml.
     */
    private val childElementBinders: MutableMap<String, ChildElementBinder<ValueHolder>> = HashMap()

    /**
     * Every binder has the same shape: drain the child element's attributes, then read its text
     * into one ValueHolder field. When a binder runs, the reader must sit just after the child's
     * tag name, and fromXml ensures this by calling beginElement and nextElementName first.
     */
    init {
        childElementBinders["pblancNo"] = object : ChildElementBinder<ValueHolder> {
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, value: ValueHolder) {
                // The reader yields attributes before text content, so they must be consumed
                // first. For example, in <pblancNo id="3">7</pblancNo> the id attribute is checked
                // and skipped, or rejected, before 7 is read.
                while (reader.hasAttribute()) {
                    val attributeName = reader.nextAttributeName()
                    // Namespace declarations such as xmlns or xmlns:x always fall through to the
                    // skip, even in strict mode. Any other attribute on a field element throws
                    // when exceptionOnUnreadXml() is true.
                    if (config.exceptionOnUnreadXml() && !attributeName.startsWith("xmlns")) {
                        throw IOException("Unread attribute '$attributeName' at path ${reader.path}")
                    } else {
                        reader.skipAttributeValue()
                    }
                }
                // The element text is parsed as an Int. If the element is absent the field keeps
                // its default of 0, so after parsing a 0 cannot be told apart from a missing
                // element.
                value.pblancNo = reader.nextTextContentAsInt()
            }
        }
        // The lowercase tag gets its own binder and field. Because map lookups compare tag names
        // exactly, <pblancno> never sets pblancNo.
        childElementBinders["pblancno"] = object : ChildElementBinder<ValueHolder> {
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, value: ValueHolder) {
                while (reader.hasAttribute()) {
                    val attributeName = reader.nextAttributeName()
                    if (config.exceptionOnUnreadXml() && !attributeName.startsWith("xmlns")) {
                        throw IOException("Unread attribute '$attributeName' at path ${reader.path}")
                    } else {
                        reader.skipAttributeValue()
                    }
                }
                value.pblancno = reader.nextTextContentAsInt()
            }
        }
        // String binders differ from the Int ones only in calling nextTextContent, so the text is
        // stored without being parsed.
        childElementBinders["bsnsMbyNm"] = object : ChildElementBinder<ValueHolder> {
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, value: ValueHolder) {
                while (reader.hasAttribute()) {
                    val attributeName = reader.nextAttributeName()
                    if (config.exceptionOnUnreadXml() && !attributeName.startsWith("xmlns")) {
                        throw IOException("Unread attribute '$attributeName' at path ${reader.path}")
                    } else {
                        reader.skipAttributeValue()
                    }
                }
                value.bsnsMbyNm = reader.nextTextContent()
            }
        }
        // rentSecdNm, sido and the two subscrptRcept fields have only one spelling, so a lowercase
        // tag such as rentsecdnm is treated as unmapped.
        childElementBinders["rentSecdNm"] = object : ChildElementBinder<ValueHolder> {
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, value: ValueHolder) {
                while (reader.hasAttribute()) {
                    val attributeName = reader.nextAttributeName()
                    if (config.exceptionOnUnreadXml() && !attributeName.startsWith("xmlns")) {
                        throw IOException("Unread attribute '$attributeName' at path ${reader.path}")
                    } else {
                        reader.skipAttributeValue()
                    }
                }
                value.rentSecdNm = reader.nextTextContent()
            }
        }
        childElementBinders["subscrptRceptEndde"] = object : ChildElementBinder<ValueHolder> {
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, value: ValueHolder) {
                while (reader.hasAttribute()) {
                    val attributeName = reader.nextAttributeName()
                    if (config.exceptionOnUnreadXml() && !attributeName.startsWith("xmlns")) {
                        throw IOException("Unread attribute '$attributeName' at path ${reader.path}")
                    } else {
                        reader.skipAttributeValue()
                    }
                }
                value.subscrptRceptEndde = reader.nextTextContent()
            }
        }
        childElementBinders["subscrptRceptBgnde"] = object : ChildElementBinder<ValueHolder> {
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, value: ValueHolder) {
                while (reader.hasAttribute()) {
                    val attributeName = reader.nextAttributeName()
                    if (config.exceptionOnUnreadXml() && !attributeName.startsWith("xmlns")) {
                        throw IOException("Unread attribute '$attributeName' at path ${reader.path}")
                    } else {
                        reader.skipAttributeValue()
                    }
                }
                value.subscrptRceptBgnde = reader.nextTextContent()
            }
        }
        childElementBinders["przwnerPresnatnDe"] = object : ChildElementBinder<ValueHolder> {
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, value: ValueHolder) {
                while (reader.hasAttribute()) {
                    val attributeName = reader.nextAttributeName()
                    if (config.exceptionOnUnreadXml() && !attributeName.startsWith("xmlns")) {
                        throw IOException("Unread attribute '$attributeName' at path ${reader.path}")
                    } else {
                        reader.skipAttributeValue()
                    }
                }
                value.przwnerPresnatnDe = reader.nextTextContent()
            }
        }
        childElementBinders["houseNm"] = object : ChildElementBinder<ValueHolder> {
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, value: ValueHolder) {
                while (reader.hasAttribute()) {
                    val attributeName = reader.nextAttributeName()
                    if (config.exceptionOnUnreadXml() && !attributeName.startsWith("xmlns")) {
                        throw IOException("Unread attribute '$attributeName' at path ${reader.path}")
                    } else {
                        reader.skipAttributeValue()
                    }
                }
                value.houseNm = reader.nextTextContent()
            }
        }
        childElementBinders["housenm"] = object : ChildElementBinder<ValueHolder> {
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, value: ValueHolder) {
                while (reader.hasAttribute()) {
                    val attributeName = reader.nextAttributeName()
                    if (config.exceptionOnUnreadXml() && !attributeName.startsWith("xmlns")) {
                        throw IOException("Unread attribute '$attributeName' at path ${reader.path}")
                    } else {
                        reader.skipAttributeValue()
                    }
                }
                value.housenm = reader.nextTextContent()
            }
        }
        // This fills rcritpblancde, which is separate from rcritPblancDe registered further down;
        // an input carrying both tags keeps both numbers.
        childElementBinders["rcritpblancde"] = object : ChildElementBinder<ValueHolder> {
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, value: ValueHolder) {
                while (reader.hasAttribute()) {
                    val attributeName = reader.nextAttributeName()
                    if (config.exceptionOnUnreadXml() && !attributeName.startsWith("xmlns")) {
                        throw IOException("Unread attribute '$attributeName' at path ${reader.path}")
                    } else {
                        reader.skipAttributeValue()
                    }
                }
                value.rcritpblancde = reader.nextTextContentAsInt()
            }
        }
        childElementBinders["houseDtlSecdNm"] = object : ChildElementBinder<ValueHolder> {
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, value: ValueHolder) {
                while (reader.hasAttribute()) {
                    val attributeName = reader.nextAttributeName()
                    if (config.exceptionOnUnreadXml() && !attributeName.startsWith("xmlns")) {
                        throw IOException("Unread attribute '$attributeName' at path ${reader.path}")
                    } else {
                        reader.skipAttributeValue()
                    }
                }
                value.houseDtlSecdNm = reader.nextTextContent()
            }
        }
        childElementBinders["rceptEndde"] = object : ChildElementBinder<ValueHolder> {
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, value: ValueHolder) {
                while (reader.hasAttribute()) {
                    val attributeName = reader.nextAttributeName()
                    if (config.exceptionOnUnreadXml() && !attributeName.startsWith("xmlns")) {
                        throw IOException("Unread attribute '$attributeName' at path ${reader.path}")
                    } else {
                        reader.skipAttributeValue()
                    }
                }
                value.rceptEndde = reader.nextTextContent()
            }
        }
        // housedetailsecdnm differs from houseDtlSecdNm in more than case, and it fills its own
        // field.
        childElementBinders["housedetailsecdnm"] = object : ChildElementBinder<ValueHolder> {
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, value: ValueHolder) {
                while (reader.hasAttribute()) {
                    val attributeName = reader.nextAttributeName()
                    if (config.exceptionOnUnreadXml() && !attributeName.startsWith("xmlns")) {
                        throw IOException("Unread attribute '$attributeName' at path ${reader.path}")
                    } else {
                        reader.skipAttributeValue()
                    }
                }
                value.housedetailsecdnm = reader.nextTextContent()
            }
        }
        childElementBinders["przwnerpresnatnde"] = object : ChildElementBinder<ValueHolder> {
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, value: ValueHolder) {
                while (reader.hasAttribute()) {
                    val attributeName = reader.nextAttributeName()
                    if (config.exceptionOnUnreadXml() && !attributeName.startsWith("xmlns")) {
                        throw IOException("Unread attribute '$attributeName' at path ${reader.path}")
                    } else {
                        reader.skipAttributeValue()
                    }
                }
                value.przwnerpresnatnde = reader.nextTextContent()
            }
        }
        // If a tag appears twice in one item, the later text overwrites the earlier, since each
        // binder simply assigns its field.
        childElementBinders["houseManageNo"] = object : ChildElementBinder<ValueHolder> {
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, value: ValueHolder) {
                while (reader.hasAttribute()) {
                    val attributeName = reader.nextAttributeName()
                    if (config.exceptionOnUnreadXml() && !attributeName.startsWith("xmlns")) {
                        throw IOException("Unread attribute '$attributeName' at path ${reader.path}")
                    } else {
                        reader.skipAttributeValue()
                    }
                }
                value.houseManageNo = reader.nextTextContentAsInt()
            }
        }
        childElementBinders["rceptbgnde"] = object : ChildElementBinder<ValueHolder> {
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, value: ValueHolder) {
                while (reader.hasAttribute()) {
                    val attributeName = reader.nextAttributeName()
                    if (config.exceptionOnUnreadXml() && !attributeName.startsWith("xmlns")) {
                        throw IOException("Unread attribute '$attributeName' at path ${reader.path}")
                    } else {
                        reader.skipAttributeValue()
                    }
                }
                value.rceptbgnde = reader.nextTextContent()
            }
        }
        childElementBinders["rceptBgnde"] = object : ChildElementBinder<ValueHolder> {
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, value: ValueHolder) {
                while (reader.hasAttribute()) {
                    val attributeName = reader.nextAttributeName()
                    if (config.exceptionOnUnreadXml() && !attributeName.startsWith("xmlns")) {
                        throw IOException("Unread attribute '$attributeName' at path ${reader.path}")
                    } else {
                        reader.skipAttributeValue()
                    }
                }
                value.rceptBgnde = reader.nextTextContent()
            }
        }
        childElementBinders["rcritPblancDe"] = object : ChildElementBinder<ValueHolder> {
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, value: ValueHolder) {
                while (reader.hasAttribute()) {
                    val attributeName = reader.nextAttributeName()
                    if (config.exceptionOnUnreadXml() && !attributeName.startsWith("xmlns")) {
                        throw IOException("Unread attribute '$attributeName' at path ${reader.path}")
                    } else {
                        reader.skipAttributeValue()
                    }
                }
                value.rcritPblancDe = reader.nextTextContentAsInt()
            }
        }
        childElementBinders["rceptendde"] = object : ChildElementBinder<ValueHolder> {
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, value: ValueHolder) {
                while (reader.hasAttribute()) {
                    val attributeName = reader.nextAttributeName()
                    if (config.exceptionOnUnreadXml() && !attributeName.startsWith("xmlns")) {
                        throw IOException("Unread attribute '$attributeName' at path ${reader.path}")
                    } else {
                        reader.skipAttributeValue()
                    }
                }
                value.rceptendde = reader.nextTextContent()
            }
        }
        // Only the exact tag sido fills this field.
        childElementBinders["sido"] = object : ChildElementBinder<ValueHolder> {
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, value: ValueHolder) {
                while (reader.hasAttribute()) {
                    val attributeName = reader.nextAttributeName()
                    if (config.exceptionOnUnreadXml() && !attributeName.startsWith("xmlns")) {
                        throw IOException("Unread attribute '$attributeName' at path ${reader.path}")
                    } else {
                        reader.skipAttributeValue()
                    }
                }
                value.sido = reader.nextTextContent()
            }
        }
        childElementBinders["housemanageno"] = object : ChildElementBinder<ValueHolder> {
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, value: ValueHolder) {
                while (reader.hasAttribute()) {
                    val attributeName = reader.nextAttributeName()
                    if (config.exceptionOnUnreadXml() && !attributeName.startsWith("xmlns")) {
                        throw IOException("Unread attribute '$attributeName' at path ${reader.path}")
                    } else {
                        reader.skipAttributeValue()
                    }
                }
                value.housemanageno = reader.nextTextContentAsInt()
            }
        }
        childElementBinders["bsnsmbynm"] = object : ChildElementBinder<ValueHolder> {
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, value: ValueHolder) {
                while (reader.hasAttribute()) {
                    val attributeName = reader.nextAttributeName()
                    if (config.exceptionOnUnreadXml() && !attributeName.startsWith("xmlns")) {
                        throw IOException("Unread attribute '$attributeName' at path ${reader.path}")
                    } else {
                        reader.skipAttributeValue()
                    }
                }
                value.bsnsmbynm = reader.nextTextContent()
            }
        }
    }

    /**
     * Starts with the reader inside the item's start tag, after its name, and returns once only
     * the item's end tag is left. It never calls endElement for the item itself, so the caller
     * closes it. Example with exceptionOnUnreadXml() false:
     * <item><houseNm>A</houseNm><pblancNo>7</pblancNo><foo/></item> gives houseNm "A" and pblancNo
     * 7, foo is skipped, every other String is null and every other Int is 0.
     */
    override fun fromXml(reader: XmlReader, config: TikXmlConfig): BunyangItem {
        // A new holder per call keeps parses independent and lets children arrive in any order
        // before the single constructor call at the end.
        val valueHolder = ValueHolder()
        // BunyangItem maps no attributes, so every attribute on the item element itself is either
        // rejected or skipped.
        while (reader.hasAttribute()) {
            val attributeName = reader.nextAttributeName()
            if (config.exceptionOnUnreadXml() && !attributeName.startsWith("xmlns")) {
                throw IOException("Could not map the xml attribute with the name '$attributeName' at path ${reader.path} to java class. Have you annotated such a field in your java class to map this xml attribute? Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build().")
            } else {
                reader.skipAttributeValue()
            }
        }
        // Each pass consumes one child element or one run of text. The loop stops when the reader
        // reports neither, which happens at the item's end tag.
        while (true) {
            if (reader.hasElement()) {
                // beginElement and nextElementName move the reader past the child's tag name,
                // which is where each binder expects to start.
                reader.beginElement()
                val elementName = reader.nextElementName()
                val childElementBinder = childElementBinders[elementName]
                if (childElementBinder != null) {
                    childElementBinder.fromXml(reader, config, valueHolder)
                    // Closing the child here, after the binder has read its text, returns the
                    // reader to the item level for the next pass; binders never close their own
                    // element.
                    reader.endElement()
                } else {
                    // An unknown tag throws in strict mode, and that includes a known name in
                    // another case, such as HOUSENM.
                    if (config.exceptionOnUnreadXml()) {
                        throw IOException("Could not map the xml element with the tag name <$elementName> at path '${reader.path}' to java class. Have you annotated such a field in your java class to map this xml attribute? Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build().")
                    } else {
                        // skipRemainingElement consumes the rest of the unknown child, its end tag
                        // included, so no endElement call follows on this path.
                        reader.skipRemainingElement()
                    }
                }
            } else if (reader.hasTextContent()) {
                // Text that sits directly inside the item, outside any child element, has no field
                // to go to.
                if (config.exceptionOnUnreadXml()) {
                    throw IOException("Could not map the xml element's text content at path '${reader.path} to java class. Have you annotated such a field in your java class to map the xml element's text content? Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build().")
                } else {
                    reader.skipTextContent()
                }
            } else {
                // No child and no text remain, so the item's content has been fully read.
                break
            }
        }
        // Absent elements pass the holder defaults through: null for Strings and 0 for Ints.
        return BunyangItem(
            bsnsMbyNm = valueHolder.bsnsMbyNm,
            bsnsmbynm = valueHolder.bsnsmbynm,
            houseDtlSecdNm = valueHolder.houseDtlSecdNm,
            houseManageNo = valueHolder.houseManageNo,
            houseNm = valueHolder.houseNm,
            housenm = valueHolder.housenm,
            pblancNo = valueHolder.pblancNo,
            pblancno = valueHolder.pblancno,
            przwnerPresnatnDe = valueHolder.przwnerPresnatnDe,
            przwnerpresnatnde = valueHolder.przwnerpresnatnde,
            rceptBgnde = valueHolder.rceptBgnde,
            rceptbgnde = valueHolder.rceptbgnde,
            rceptEndde = valueHolder.rceptEndde,
            rceptendde = valueHolder.rceptendde,
            rcritPblancDe = valueHolder.rcritPblancDe,
            rcritpblancde = valueHolder.rcritpblancde,
            rentSecdNm = valueHolder.rentSecdNm,
            sido = valueHolder.sido,
            housedetailsecdnm = valueHolder.housedetailsecdnm,
            subscrptRceptBgnde = valueHolder.subscrptRceptBgnde,
            subscrptRceptEndde = valueHolder.subscrptRceptEndde,
            housemanageno = valueHolder.housemanageno
        )
    }

    /**
     * Writes the item as one element whose children use the same tags the binders read, so fromXml
     * accepts the output regardless of the root tag name. Int fields are always written, even when
     * 0, so they read back unchanged. String fields are written only when non-null, so a null
     * String reads back as null because its element is absent.
     */
    override fun toXml(writer: XmlWriter, config: TikXmlConfig, value: BunyangItem?, typeHint: String?) {
        // A null item writes nothing at all, not even an empty element.
        if (value == null) return
        // When typeHint is given, it replaces the default tag name bunyangItem, so the caller
        // chooses the element name.
        if (typeHint == null) {
            writer.beginElement("bunyangItem")
        } else {
            writer.beginElement(typeHint)
        }
        // Children are written in the same order the binders are registered in init, not in the
        // order BunyangItem declares its properties. fromXml accepts any order, so this order only
        // shapes the document produced.
        writer.beginElement("pblancNo")
        writer.textContent(value.pblancNo)
        writer.endElement()
        writer.beginElement("pblancno")
        writer.textContent(value.pblancno)
        writer.endElement()
        // A null String produces no element at all, which lets fromXml leave the field null when
        // reading the output back.
        if (value.bsnsMbyNm != null) {
            writer.beginElement("bsnsMbyNm")
            if (value.bsnsMbyNm != null) writer.textContent(value.bsnsMbyNm!!)
            writer.endElement()
        }
        if (value.rentSecdNm != null) {
            writer.beginElement("rentSecdNm")
            if (value.rentSecdNm != null) writer.textContent(value.rentSecdNm!!)
            writer.endElement()
        }
        if (value.subscrptRceptEndde != null) {
            writer.beginElement("subscrptRceptEndde")
            if (value.subscrptRceptEndde != null) writer.textContent(value.subscrptRceptEndde!!)
            writer.endElement()
        }
        if (value.subscrptRceptBgnde != null) {
            writer.beginElement("subscrptRceptBgnde")
            if (value.subscrptRceptBgnde != null) writer.textContent(value.subscrptRceptBgnde!!)
            writer.endElement()
        }
        if (value.przwnerPresnatnDe != null) {
            writer.beginElement("przwnerPresnatnDe")
            if (value.przwnerPresnatnDe != null) writer.textContent(value.przwnerPresnatnDe!!)
            writer.endElement()
        }
        if (value.houseNm != null) {
            writer.beginElement("houseNm")
            if (value.houseNm != null) writer.textContent(value.houseNm!!)
            writer.endElement()
        }
        if (value.housenm != null) {
            writer.beginElement("housenm")
            if (value.housenm != null) writer.textContent(value.housenm!!)
            writer.endElement()
        }
        // Int elements such as this one have no null guard, because an Int always has a value.
        writer.beginElement("rcritpblancde")
        writer.textContent(value.rcritpblancde)
        writer.endElement()
        if (value.houseDtlSecdNm != null) {
            writer.beginElement("houseDtlSecdNm")
            if (value.houseDtlSecdNm != null) writer.textContent(value.houseDtlSecdNm!!)
            writer.endElement()
        }
        if (value.rceptEndde != null) {
            writer.beginElement("rceptEndde")
            if (value.rceptEndde != null) writer.textContent(value.rceptEndde!!)
            writer.endElement()
        }
        if (value.housedetailsecdnm != null) {
            writer.beginElement("housedetailsecdnm")
            if (value.housedetailsecdnm != null) writer.textContent(value.housedetailsecdnm!!)
            writer.endElement()
        }
        if (value.przwnerpresnatnde != null) {
            writer.beginElement("przwnerpresnatnde")
            if (value.przwnerpresnatnde != null) writer.textContent(value.przwnerpresnatnde!!)
            writer.endElement()
        }
        writer.beginElement("houseManageNo")
        writer.textContent(value.houseManageNo)
        writer.endElement()
        if (value.rceptbgnde != null) {
            writer.beginElement("rceptbgnde")
            if (value.rceptbgnde != null) writer.textContent(value.rceptbgnde!!)
            writer.endElement()
        }
        if (value.rceptBgnde != null) {
            writer.beginElement("rceptBgnde")
            if (value.rceptBgnde != null) writer.textContent(value.rceptBgnde!!)
            writer.endElement()
        }
        writer.beginElement("rcritPblancDe")
        writer.textContent(value.rcritPblancDe)
        writer.endElement()
        if (value.rceptendde != null) {
            writer.beginElement("rceptendde")
            if (value.rceptendde != null) writer.textContent(value.rceptendde!!)
            writer.endElement()
        }
        if (value.sido != null) {
            writer.beginElement("sido")
            if (value.sido != null) writer.textContent(value.sido!!)
            writer.endElement()
        }
        writer.beginElement("housemanageno")
        writer.textContent(value.housemanageno)
        writer.endElement()
        if (value.bsnsmbynm != null) {
            writer.beginElement("bsnsmbynm")
            if (value.bsnsmbynm != null) writer.textContent(value.bsnsmbynm!!)
            writer.endElement()
        }
        // Closes the element opened with bunyangItem or typeHint; every beginElement above has a
        // matching endElement, so the writer's nesting stays balanced.
        writer.endElement()
    }

    /**
     * Mutable scratch copy of BunyangItem's properties, filled field by field as child elements
     * arrive. Its defaults, null and 0, are what a parsed item gets for any element that is
     * absent.
     */
    class ValueHolder {
        var bsnsMbyNm: String? = null
        var bsnsmbynm: String? = null
        var houseDtlSecdNm: String? = null
        /**
         * Each field here matches exactly one binder key and one constructor argument in fromXml.
         * Adding a property means updating the holder, init, the constructor call and toXml
         * together.
         */
        var houseManageNo: Int = 0
        var houseNm: String? = null
        var housedetailsecdnm: String? = null
        var housemanageno: Int = 0
        var housenm: String? = null
        var pblancNo: Int = 0
        var pblancno: Int = 0
        var przwnerPresnatnDe: String? = null
        var przwnerpresnatnde: String? = null
        var rceptBgnde: String? = null
        var rceptEndde: String? = null
        var rceptbgnde: String? = null
        var rceptendde: String? = null
        var rcritPblancDe: Int = 0
        var rcritpblancde: Int = 0
        var rentSecdNm: String? = null
        var sido: String? = null
        var subscrptRceptBgnde: String? = null
        var subscrptRceptEndde: String? = null
    }
}
