/*
 * Fills a device-information screen once, when its view is created. onViewCreated binds every
 * lateinit TextView first and then calls initUI, which depends on that order. initUI reads model,
 * manufacturer, hardware and board from Build. It also checks whether the device supports the USB
 * host feature, gets the default time zone's short name and reads the Settings.Secure Android ID.
 * Nothing is refreshed after that first fill.
 */
package com.garsalio.cleaner.Fragments

import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.garsalio.cleaner.R

import java.util.TimeZone

class DeviceInfoFragment : Fragment() {
    private lateinit var textDeviceInfo: TextView
    private lateinit var textModel: TextView
    private lateinit var textManufacturer: TextView
    private lateinit var textHardware: TextView
    private lateinit var textAndroidID: TextView
    private lateinit var textDevice: TextView
    private lateinit var textDeviceBoard: TextView
    private lateinit var textTimeZone: TextView
    private lateinit var usb: TextView

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_device_info, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        textDeviceInfo = view.findViewById(R.id.txt_dvice_info)
        textModel = view.findViewById(R.id.txt_model)
        textManufacturer = view.findViewById(R.id.txt_manufacutrer)
        textDevice = view.findViewById(R.id.txtDevice)
        textHardware = view.findViewById(R.id.txt_hardware)
        textAndroidID = view.findViewById(R.id.txt_android_id)
        textDeviceBoard = view.findViewById(R.id.txt_device_board)
        textTimeZone = view.findViewById(R.id.txt_manufacturerdate)
        usb = view.findViewById(R.id.txt_usb)

        // Must run after the findViewById calls above; reading an unassigned lateinit field throws
        // UninitializedPropertyAccessException.
        initUI()
    }

    /**
     * These annotations only silence the lint checks for the hardware identifier and the
     * concatenated, untranslated strings below.
     */
    @SuppressLint("MissingPermission", "SetTextI18n", "HardwareIds")
    private fun initUI() {
        val model = Build.MODEL
        textDeviceInfo.text = model
        textModel.text = model
        val manufacturer = Build.MANUFACTURER
        textManufacturer.text = manufacturer
        textHardware.text = Build.HARDWARE
        textDevice.text = manufacturer
        textDeviceBoard.text = Build.BOARD
        // USB host support is what lets the device drive OTG peripherals, so it decides the
        // "Supported" label.
        val hasOTG = requireActivity().packageManager.hasSystemFeature(
            PackageManager.FEATURE_USB_HOST
        )
        val usbSupport: String = if (hasOTG) {
            "Supported"
        } else {
            "Not Supported"
        }
        usb.text = "$usbSupport"
        val tz = TimeZone.getDefault()
        // Passing false asks for the standard-time name even during daylight saving time. SHORT
        // gives an abbreviation or an offset form such as "GMT+05:30".
        val displayName = tz.getDisplayName(false, TimeZone.SHORT)
        textTimeZone.text = "" + displayName
        // ANDROID_ID is a 64-bit value rendered as hex. From Android 8 on it differs per app
        // signing key and per user.
        val androidID = Settings.Secure.getString(
            requireContext().contentResolver,
            Settings.Secure.ANDROID_ID
        )
        textAndroidID.text = androidID
    }
}
