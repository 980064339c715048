package com.vallelix.usecase

class ComposeTaskUseCase

class FetchAndStoreTaskUseCase

class GetUserUseCaseCo

class GetMessageContainerIdsUseCase

class LoadMetaUrlUseCase

class UpdateComposeMessageBodyUseCase

class UpdateTaskUseCase
