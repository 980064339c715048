package com.vallelix

/** Facts about this build of the app; the white label app id is empty unless it is a white label. */
class Environment(val whiteLabelAppId: String = "")
