package com.vallelix.viewmodel

/** Implemented by activities that show the [FragmentBridgeViewModel] updates of their fragments. */
interface BridgeViewModel
