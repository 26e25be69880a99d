package ru.jaltatec.app.ui.main.sections.feed.tracker.zones.view

import android.content.Context
import android.location.Address
import android.location.Geocoder
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.transition.TransitionManager
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.Circle
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import com.transitionseverywhere.ChangeText
import io.reactivex.Maybe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.Locale
import ru.jaltatec.app.R
import ru.jaltatec.app.core.fragments.CoreFragment
import ru.jaltatec.app.core.utils.Log
import ru.jaltatec.app.databinding.FragmentAddAddressBinding

//Фрагмент редактирования адреса
class AddAddressFragment: CoreFragment(R.layout.fragment_add_address), OnMapReadyCallback
{
    override val name = "AddAddressScreen"

    //Интерфейс родительского фрагмента
    private var zoneInteractor: ZoneInteractor? = null

    //Вьюбайндинг
    private var viewBinding: FragmentAddAddressBinding? = null

    //Поиск адреса по координатам
    private lateinit var coder: Geocoder

    //Запрос адреса
    private var addressDisposable: Disposable? = null

    //Отслеживаемая область
    private var circle: Circle? = null

    //Интрфейс гугл карты
    private var googleMap: GoogleMap? = null

    //Получение родительского фрагмента для работы с зоной
    override fun onAttach(context: Context)
    {
        super.onAttach(context)
        // The parent fragment must implement ZoneInteractor, or this cast throws as soon as the
        // fragment is attached.
        zoneInteractor = parentFragment as ZoneInteractor
    }

    //Получение интсанса геокодера
    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        context?.let { coder = Geocoder(it, Locale.getDefault()) }
    }

    //Инициализация вью и её логики
    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)
        viewBinding = FragmentAddAddressBinding.bind(view)
        // The map view needs the same saved state that onSaveInstanceState writes into outState
        // below. Every lifecycle callback here forwards to it so it stays in step with the
        // fragment.
        viewBinding?.map?.onCreate(savedInstanceState)
        initViews()
    }

    //Возобновление карты
    override fun onResume()
    {
        super.onResume()
        viewBinding?.map?.onResume()
    }

    //Старт карты
    override fun onStart()
    {
        super.onStart()
        viewBinding?.map?.onStart()
    }

    private fun initViews()
    {
        setHasOptionsMenu(true)
        viewBinding?.map?.getMapAsync(this)

        // The parent fragment must also implement AddPlaceView for this cast.
        viewBinding?.furtherButton?.setOnClickListener {
            (parentFragment as AddPlaceView).locationSuccess()
            Log.logViewAction(this@AddAddressFragment, it)
        }
    }

    //После инициализации карты настраиваем её стиль и задаем адрес и зуум
    override fun onMapReady(map: GoogleMap)
    {
        //Инициализируем интерфейс для глобального доступа
        googleMap = map
        googleMap?.setMapStyle(MapStyleOptions.loadRawResourceStyle(
            requireContext(),
            R.raw.map_style))

        //Удаление области перед движением
        map.setOnCameraMoveStartedListener { map.clear() }
        //Начало отслеживания события
        map.setOnCameraIdleListener {
            // This fires after every camera stop, including the initial moveCamera below. So the
            // starting zone also reports its position, draws its circle and looks up its address.
            // The circle from the previous stop is already gone, because map.clear() runs when
            // movement starts.
            cameraPositionChanged(map.cameraPosition.target)
        }

        //Задаем стартовую позицию
        zoneInteractor?.let {
            // This runs only when an interactor is present. A zone with no coordinates opens at
            // 0.0, 0.0, and zoom 13 is fixed.
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(
                //Широа и долгота
                LatLng(zoneInteractor?.zone?.latitude ?: 0.0, zoneInteractor?.zone?.longitude ?: 0.0),
                //Увеличение
                13f))
        }
    }

    //Получен обраный вызов таргета
    private fun cameraPositionChanged(latLang: LatLng)
    {
        //Выдаем сообщение об изменении позиции
        zoneInteractor?.positionChanged(latLang)

        //Настраиваем маркер зоны
        initMarker(latLang)
        //Получаем строковое представление адреса
        changeAddress(latLang)
    }

    //Добавляет круг вокруг центра карты, отображающей зону
    private fun initMarker(latLang: LatLng)
    {
        //Если контекст отсутствует обрываем работу
        context ?: return

        //Добавляем над центральной точкой круг
        circle = googleMap?.addCircle(CircleOptions()
            .center(latLang)
            .fillColor(ContextCompat.getColor(requireContext(), R.color.dk_bw_background_transparent_20))
            .strokeWidth(0f)
            .radius(200.0))
    }

    //Запускает процесс получения адреса
    private fun changeAddress(latLang: LatLng)
    {
        //Отменяем прежний запрос, чтобы его адрес не пришёл после нового
        addressDisposable?.dispose()
        //Запускаем получение строкового представления адреса в фоне
        addressDisposable = Maybe
            .fromCallable { coder.getFromLocation(latLang.latitude, latLang.longitude, 1) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                       //При успехе показываем адрес
                handleRes(it)
            }, {
                // A geocoder failure is only printed. The parent is not told, and the address text
                // keeps its previous value.
                it.printStackTrace()
            })
    }

    // The call is `.let`, not `?.let`, so an empty result or a missing first line still reaches
    // the parent as null, and the placeholder text is shown.
    private fun handleRes(addressList: List<Address>)
    {
        //Получаем первый полученный адрес
        addressList.firstOrNull()
            //Получаем строковое представление адреса
            ?.getAddressLine(0)
            .let {
                //Сообщаем об изменении адреса родительскому фрагменту
                zoneInteractor?.addressChanged(it)
                //Показываем адрес
                showAddress(it)
            }
    }

    //Отрисовываем адрес
    private fun showAddress(addressString: String?)
    {
        //Анимация выезда выпадающего текстового поля
        val changeBounds = ChangeText().setChangeBehavior(ChangeText.CHANGE_BEHAVIOR_OUT_IN)
        // CHANGE_BEHAVIOR_OUT_IN fades the old text out before the new text fades in.
        viewBinding?.addressRoot?.let { TransitionManager.beginDelayedTransition(it, changeBounds) }

        //Отображение адреса или плейсхолдера
        viewBinding?.address?.text = addressString ?: getString(R.string.addressInprogress)
    }

    override fun onStop()
    {
        super.onStop()
        viewBinding?.map?.onStop()
    }

    override fun onSaveInstanceState(outState: Bundle)
    {
        super.onSaveInstanceState(outState)
        viewBinding?.map?.onSaveInstanceState(outState)
    }

    override fun onPause()
    {
        super.onPause()
        viewBinding?.map?.onPause()
    }

    override fun onLowMemory()
    {
        super.onLowMemory()
        viewBinding?.map?.onLowMemory()
    }

    override fun onDestroyView()
    {
        super.onDestroyView()
        // The map is destroyed before the binding is dropped, because after that it can no longer
        // be reached.
        viewBinding?.map?.onDestroy()
        viewBinding = null
    }

    override fun onDestroy()
    {
        super.onDestroy()
        addressDisposable?.apply { if (!isDisposed) dispose() }
    }
}
