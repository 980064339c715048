package com.vallelix.storage.repository.network

class NetworkRepositoryCo
