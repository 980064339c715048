package com.vallelix.storage.repository.tags

class TagsRepository
