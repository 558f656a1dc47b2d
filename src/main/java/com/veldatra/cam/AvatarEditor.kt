package com.veldatra.cam

import com.animatures.cartoonyourself.R

/**
 * The avatar being edited and the item tables of its parts.
 *
 * A part is one of 17 indexes (hair, hair colour, face, face colour, ... pose). For each part the
 * page gets ids ([getPartIds]) and the pickers show resources ([getPartDrawables]), the two lists
 * side by side: item i of a part is id `getPartIds(part)[i]`, shown as `getPartDrawables(part)[i]`.
 * The colour parts show colour resources; every other part shows a placeholder drawable. The same
 * tables serve both genders; only the default avatar differs (men 0, women 1).
 */
class AvatarEditor {

    // Part indexes; the others are 0 hair, 2 face, 8 feature and 9 glasses.
    val idxHairColor = 1
    val idxFaceColor = 3
    val idxEyebrow = 4
    val idxEye = 5
    val idxMouth = 6
    val idxNose = 7
    val idxCloth = 10
    val idxHat = 11
    val idxHobby = 12
    val idxBackground = 13
    val idxExpress = 14
    val idxBubble = 15
    val maxIndex = 16

    /**
     * Hair colour swatches: "#rrggbb" beside hairColorResources. "select" opens the colour picker.
     */
    val hairColorHexes = listOf("#2b1d14", "#111111", "#6b4423", "#b5651d", "#e6c36a", "#c0392b", SELECT)

    private val hairColorResources = listOf(R.color.hair_color_0, R.color.hair_color_1, R.color.hair_color_2,
            R.color.hair_color_3, R.color.hair_color_4, R.color.hair_color_5, R.color.color_select)

    /**
     * Skin colour swatches: "#rrggbb" beside skinColorResources. "select" opens the colour picker.
     */
    val skinColorHexes = listOf("#ffe0bd", "#f1c27d", "#e0ac69", "#c68642", "#8d5524", "#5c3a21", SELECT)

    private val skinColorResources = listOf(R.color.skin_color_0, R.color.skin_color_1, R.color.skin_color_2,
            R.color.skin_color_3, R.color.skin_color_4, R.color.skin_color_5, R.color.color_select)

    /**
     * One string per part. Its value is the name of the page's JavaScript function for that part.
     */
    val categoryTitles = intArrayOf(
            R.string.Js_Hair,
            R.string.Js_HairColor,
            R.string.Js_Face,
            R.string.Js_FaceColor,
            R.string.Js_Eyebrows,
            R.string.Js_Eye,
            R.string.Js_Mouth,
            R.string.Js_Nose,
            R.string.Js_Feature,
            R.string.Js_Glasses,
            R.string.Js_Clothes,
            R.string.Js_Hat,
            R.string.Js_Hobby,
            R.string.Js_Background,
            R.string.Js_Expression,
            R.string.Js_Bubble,
            R.string.Js_Pose
    )

    /**
     * Placeholder images shared by all parts: part items show the first N of them.
     */
    private val placeholders = intArrayOf(
            R.drawable.item_00, R.drawable.item_01, R.drawable.item_02, R.drawable.item_03,
            R.drawable.item_04, R.drawable.item_05, R.drawable.item_06, R.drawable.item_07,
            R.drawable.item_08, R.drawable.item_09, R.drawable.item_10, R.drawable.item_11,
            R.drawable.item_12, R.drawable.item_13, R.drawable.item_14, R.drawable.item_15,
            R.drawable.item_16, R.drawable.item_17, R.drawable.item_18, R.drawable.item_19,
            R.drawable.item_20, R.drawable.item_21, R.drawable.item_22, R.drawable.item_23,
            R.drawable.item_24, R.drawable.item_25, R.drawable.item_26, R.drawable.item_27,
            R.drawable.item_28, R.drawable.item_29, R.drawable.item_30, R.drawable.item_31,
            R.drawable.item_32, R.drawable.item_33, R.drawable.item_34, R.drawable.item_35,
            R.drawable.item_36, R.drawable.item_37, R.drawable.item_38, R.drawable.item_39,
            R.drawable.item_40, R.drawable.item_41, R.drawable.item_42, R.drawable.item_43,
            R.drawable.item_44, R.drawable.item_45, R.drawable.item_46, R.drawable.item_47,
            R.drawable.item_48, R.drawable.item_49, R.drawable.item_50, R.drawable.item_51,
            R.drawable.item_52, R.drawable.item_53, R.drawable.item_54, R.drawable.item_55
    )

    /**
     * Items per part. Id 0 is "none" for feature, glasses, hat, hobby, bubble and pose, and
     * "neutral" for the expression. Bubble id 1 is the "edit text" item.
     */
    private val itemCounts = intArrayOf(6, hairColorHexes.size, 6, skinColorHexes.size, 6, 6, 6, 6,
            6, 6, 6, 6, 6, 56, 6, 6, 4)

    // An item's id is its position in the part's list.
    private val partIds: List<List<Int>> = itemCounts.map { count -> (0 until count).toList() }

    private val partDrawables: List<List<Int>> = itemCounts.mapIndexed { part, count ->
        when (part) {
            idxHairColor -> hairColorResources
            idxFaceColor -> skinColorResources
            else -> placeholders.take(count)
        }
    }

    /**
     * Pose type of pose item i; item 0 is no pose.
     */
    val categoryIds = intArrayOf(0, 1, 2, 3)

    /**
     * For pose item i, the ids it puts on clothes, background, hobby and hat.
     */
    val itemTable = arrayOf(
            intArrayOf(0, 0, 0, 0),
            intArrayOf(3, 20, 2, 4),
            intArrayOf(4, 33, 5, 2),
            intArrayOf(5, 47, 3, 5)
    )

    /**
     * The user's own clothes, background, hobby and hat while a pose is on.
     */
    val defaultItem = IntArray(4)

    /**
     * The avatar being edited, per gender: the id of each part. The colour parts hold a plain 0
     * here that nothing reads; their "#rrggbb" value is in [defaultAvatarColors].
     */
    val defaultAvatarData: Array<IntArray> = arrayOf(
            intArrayOf(1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 55, 0, 0, 0),
            intArrayOf(3, 0, 1, 0, 2, 1, 2, 1, 0, 0, 2, 0, 0, 55, 0, 0, 0)
    )

    /**
     * The colours of the avatar being edited, per gender, at the colour part indexes; "" elsewhere.
     */
    val defaultAvatarColors: Array<Array<String>> = arrayOf(
            Array(COUNT_PARTS) { "" }.also {
                it[idxHairColor] = hairColorHexes[0]
                it[idxFaceColor] = skinColorHexes[1]
            },
            Array(COUNT_PARTS) { "" }.also {
                it[idxHairColor] = hairColorHexes[4]
                it[idxFaceColor] = skinColorHexes[0]
            }
    )

    /**
     * Whether the avatar of each gender has been edited (background or pose chosen).
     */
    val enabledFlags = BooleanArray(2)

    fun countParts(gender: Int): Int = COUNT_PARTS

    fun getPartIds(part: Int, gender: Int): List<Int> = partIds[part]

    fun getPartDrawables(part: Int, gender: Int): List<Int> = partDrawables[part]

    /**
     * The current avatar of a gender as the page's initHeadEdit reads it, e.g.
     * {"gender":0,"hair":1,"hairColor":"#2b1d14","face":0,"faceColor":"#f1c27d",...,"pose":0}.
     */
    fun buildAvatarJson(gender: Int): String {
        val data = defaultAvatarData[gender]
        val colors = defaultAvatarColors[gender]
        val fields = JSON_KEYS.mapIndexed { part, key ->
            val value = if (part == idxHairColor || part == idxFaceColor) {
                "\"${colors[part]}\""
            } else {
                data[part].toString()
            }
            "\"$key\":$value"
        }
        return "{\"gender\":$gender," + fields.joinToString(",") + "}"
    }

    companion object {
        const val SELECT = "select"

        private const val COUNT_PARTS = 17

        // The avatar JSON's key for each part index.
        private val JSON_KEYS = listOf("hair", "hairColor", "face", "faceColor", "eyebrows", "eye",
                "mouth", "nose", "feature", "glasses", "clothes", "hat", "hobby", "background",
                "expression", "bubble", "pose")

        private val lazyHolder = lazy { AvatarEditor() }

        fun getInstance(): AvatarEditor = lazyHolder.value
    }
}
