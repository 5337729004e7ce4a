/*
 * Wires the app's Koin graph: one shared OkHttp client backs three named Retrofit instances, each
 * of which yields an API that the repository combines for a single view model.
 */
package com.beldemex.app.koin

import com.beldemex.app.LeaseViewModel
import com.beldemex.app.data.AwsLeaseApi
import com.beldemex.app.data.BunyangApi
import com.beldemex.app.data.ChungYakApi
import com.beldemex.app.data.repository.LeaseRepository
import com.beldemex.app.data.repository.LeaseRepositoryImpl
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit

val uiModule = module {
    single {
        // Declared with single, so every injection gets the same view model instance.
        LeaseViewModel(repository = get())
    }

}

val repositoryModule = module {
    single<LeaseRepository> {
        LeaseRepositoryImpl(
            leaseApi = get(),
            bunyangApi = get(),
            chungYakApi = get()
        )
    }
}

val remoteModule = module {
    single { provideOkHttpClient(get()) }
    // Qualifiers are required because all three Retrofit singles share one type; the API bindings
    // below fetch each one by its name.
    single(named("awsLease")) { provideLeaseAwsRetrofit(okHttpClient = get()) }
    single(named("bunyang")) { provideBunyangRetrofit(okHttpClient = get()) }
    single(named("chungyak")) { provideChungYakRetrofit(okHttpClient = get()) }
    single { get<Retrofit>(named("awsLease")).createApi<AwsLeaseApi>() }
    single { get<Retrofit>(named("bunyang")).createApi<BunyangApi>() }
    single { get<Retrofit>(named("chungyak")).createApi<ChungYakApi>() }
}
