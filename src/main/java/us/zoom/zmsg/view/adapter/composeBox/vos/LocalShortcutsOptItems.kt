/*
 * Lists the local shortcut entries of the compose-box option panel as enum constants, each
 * wrapping an MMOptItem built from a numeric key, a label string resource and an icon drawable
 * resource. The companion's fromId turns a stored key back into its constant, and
 * getVideoShortcutAccording2Phone picks between the two video entries by device type. Each key is
 * written twice, once in its constructor and again in fromId, so the two places must be changed
 * together.
 */
package us.zoom.zmsg.view.adapter.composeBox.vos

import us.zoom.proguard.MMOptItem
import us.zoom.videomeetings.R

enum class LocalShortcutsOptItems(
    @Transient val optItem: MMOptItem
) {
    CAMERA(
        MMOptItem(
            //key 必须为唯一标识 不能与其他项重复
            3,
            R.string.zm_mm_opt_camera,
            R.drawable.zm_mm_opt_panel_camera_icon_big
        )
    ),
    PHOTO(
        MMOptItem(
            //key 必须为唯一标识 不能与其他项重复
            2,
            R.string.zm_mm_opt_photo,
            R.drawable.zm_mm_opt_panel_pic_icon
        )
    ),
    FILE(
        MMOptItem(
            //key 必须为唯一标识 不能与其他项重复
            9,
            R.string.zm_mm_opt_file,
            R.drawable.zm_mm_opt_panel_file_icon
        )
    ),
    GIF(
        MMOptItem(
            //key 必须为唯一标识 不能与其他项重复
            10,
            R.string.zm_mm_opt_gif,
            R.drawable.zm_mm_opt_panel_gif_icon
        )
    ),
    VIDEO_CALL(
        MMOptItem(
            //key 必须为唯一标识 不能与其他项重复
            4,
            R.string.zm_mm_opt_video_call,
            R.drawable.zm_mm_opt_panel_videocall_icon
        )
    ),
    VIDEO_MEETING(
        MMOptItem(
            //key 必须为唯一标识 不能与其他项重复
            5,
            R.string.zm_btn_video_meet_272402,
            R.drawable.zm_mm_opt_panel_videocall_icon
        )
    ),
    PHONE_CALL(
        MMOptItem(
            //key 必须为唯一标识 不能与其他项重复
            6,
            R.string.zm_btn_audio_call_and_pbx_call,
            R.drawable.zm_mm_opt_panel_voicecall_icon
        )
    ),
    AUDIO_CALL(
        MMOptItem(
            //key 必须为唯一标识 不能与其他项重复
            7,
            R.string.zm_btn_audio_meet_272402,
            R.drawable.zm_mm_opt_panel_audio_meet_icon
        )
    ),
    VIDEO_MESSAGE(
        MMOptItem(
            //key 必须为唯一标识 不能与其他项重复
            8,
            R.string.zm_mm_opt_record_video_359510,
            R.drawable.zm_mm_opt_panel_record_video_icon
        )
    ),
    INVITE_TO_MEETING(
        MMOptItem(
            //key 必须为唯一标识 不能与其他项重复
            11,
            R.string.zm_mm_opt_invite_to_meeting_66217,
            R.drawable.zm_mm_opt_panel_videocall_icon
        )
    ),
    /**
     * Its key 65535 lies well above the 2 to 13 range used by the other constants, so adding
     * further small keys does not collide with it.
     */
    CUSTOM(
        MMOptItem(
            //key 必须为唯一标识 不能与其他项重复
            65535,
            R.string.zm_mm_opt_customize,
            R.drawable.zm_mm_opt_panel_custom_icon
        )
    ),
    SCREEN_SHARE(
        MMOptItem(
            //key 必须为唯一标识 不能与其他项重复
            12,
            0,
            0
        )
    ),
    SMS_TEMPLATE(
        MMOptItem(
            //key 必须为唯一标识 不能与其他项重复
            13,
            R.string.zm_mm_opt_sms_template_565871,
            R.drawable.zm_mm_opt_panel_sms_template_icon
        )
    );

    companion object {
        /**
         * Maps a key back to its constant with a hand-written table instead of reading optItem, so
         * any new constant needs a branch here too; an unknown key such as 0 or 1 yields null,
         * while 65535 yields CUSTOM.
         */
        fun fromId(id: Int): LocalShortcutsOptItems? {
            return when (id) {
                3 -> CAMERA
                2 -> PHOTO
                9 -> FILE
                10 -> GIF
                4 -> VIDEO_CALL
                5 -> VIDEO_MEETING
                6 -> PHONE_CALL
                7 -> AUDIO_CALL
                8 -> VIDEO_MESSAGE
                11 -> INVITE_TO_MEETING
                65535 -> CUSTOM
                12 -> SCREEN_SHARE
                13 -> SMS_TEMPLATE
                else -> null
            }
        }

        /**
         * 根据是否是手机，切换视频会议、视频通话的文案
         */
        @JvmStatic
        fun getVideoShortcutAccording2Phone(isPhone: Boolean): MMOptItem {
            // Both choices share the same videocall icon and differ only in their label; the
            // constant's own MMOptItem instance is returned, not a new one.
            return if (isPhone) VIDEO_CALL.optItem else VIDEO_MEETING.optItem
        }
    }
}
