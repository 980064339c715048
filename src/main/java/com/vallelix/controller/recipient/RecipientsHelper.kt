/*
 * An empty class: it declares no state and no behaviour.
 */
package com.vallelix.controller.recipient

class RecipientsHelper
