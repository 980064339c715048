/*
 * An empty class; AppGraph makes a new one whenever the send-message factory asks.
 */
package com.vallelix.api.webservice

class MessageService
