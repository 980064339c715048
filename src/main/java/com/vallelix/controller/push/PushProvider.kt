/*
 * An empty class: it declares no state and no behaviour.
 */
package com.vallelix.controller.push

class PushProvider
