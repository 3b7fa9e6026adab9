{"data":[
{"appname":"Sketch Photo","appimage":"http://127.0.0.1:18089/icons/sketch.png","appurl":"com.example.sketch"},
{"appname":"Hair Style","appimage":"http://127.0.0.1:18089/icons/blur.png","appurl":"com.cyralix"},
{"appname":"Blur Background","appimage":"http://127.0.0.1:18089/icons/blur.png","appurl":"com.example.blur"},
{"appname":"Photo Collage","appimage":"http://127.0.0.1:18089/icons/collage.png","appurl":"com.example.collage"}
]}
